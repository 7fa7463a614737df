/*
 * Forwards a signaling payload unparsed to the call host, posting a SignalingMessageTask on the
 * call fragment's activity UI thread.
 */
package app.meet.socket;

import org.json.JSONObject;

import app.call.ui.SignalingMessageTask;
import app.call.ui.VideoChatFragment;

import io.socket.emitter.Emitter;

public final class WebRtcSignalListener implements Emitter.Listener {

    public final WebRtcSocketManager manager;

    public WebRtcSignalListener(WebRtcSocketManager mgr) {
        this.manager = mgr;
    }

    @Override
    public final void call(Object... os) {
        try {
            JSONObject json = (JSONObject) os[0];

            VideoChatFragment.CallHost host = (VideoChatFragment.CallHost) this.manager.host;
            VideoChatFragment fragment = host.fragment;
            fragment.activity.runOnUiThread(new SignalingMessageTask(host, json));
        } catch (Exception exception) {
            // A non-JSON payload, a missing argument or a host of another type lands here, and the
            // signal is dropped.
            exception.printStackTrace();
        }

    }
}
