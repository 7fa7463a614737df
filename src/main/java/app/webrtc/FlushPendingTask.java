/*
 * Replays the signaling messages queued in the session through processMessage, in the list's
 * iteration order, and then empties the list. The answer observer runs it on the UI thread after
 * an answer is created.
 */
package app.webrtc;

import java.util.Iterator;

import org.json.JSONObject;

public final class FlushPendingTask implements Runnable {

    public final CallSession callSession;

    public FlushPendingTask(CallSession callSession) {
        this.callSession = callSession;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CallSession callSession = this.callSession;
        Iterator it = callSession.pendingMessages.iterator();
        while (it.hasNext()) {
            callSession.processMessage((JSONObject) it.next());
        }
        callSession.pendingMessages.clear();
    }
}
