/*
 * Answers a text event on the video socket by posting a StateToggleTask for the call host on its
 * fragment's activity UI thread.
 */
package app.meet.socket;

import app.call.ui.StateToggleTask;
import app.call.ui.VideoChatFragment;

import io.socket.emitter.Emitter;

public final class WebRtcTextListener implements Emitter.Listener {

    public final WebRtcSocketManager manager;

    public WebRtcTextListener(WebRtcSocketManager mgr) {
        this.manager = mgr;
    }

    @Override
    public final void call(Object... os) {
        try {
            // The first argument must be a String; otherwise the cast throws and the toggle is
            // skipped.
            String str = (String) os[0];

            VideoChatFragment.CallHost host = (VideoChatFragment.CallHost) this.manager.host;
            VideoChatFragment fragment = host.fragment;
            fragment.activity.runOnUiThread(new StateToggleTask(host));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
