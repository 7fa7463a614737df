/*
 * Handles connect_error on the video-call socket. A JSON payload whose data.code is 2 has its data
 * object posted in a ClearAndUpdateTask to the call fragment's activity UI thread; any other code
 * or a non-JSON payload is ignored.
 */
package app.meet.socket;

import org.json.JSONException;
import org.json.JSONObject;

import app.call.ui.ClearAndUpdateTask;
import app.call.ui.VideoChatFragment;

import io.socket.emitter.Emitter;

public final class WebRtcConnectErrorListener implements Emitter.Listener {

    public final WebRtcSocketManager manager;

    public WebRtcConnectErrorListener(WebRtcSocketManager mgr) {
        this.manager = mgr;
    }

    @Override
    public final void call(Object... os) {
        Object data = os[0];
        if (data instanceof JSONObject) {
            JSONObject json = (JSONObject) data;
            try {
                // Missing data or code throws JSONException, which is printed and ends handling.
                JSONObject error = json.getJSONObject("data");
                if (error.getInt("code") == 2) {
                    WebRtcSocketManager.WebRtcHost webRtcHost = this.manager.host;
                    // Errors can arrive before a host is set, so a null host skips the task.
                    if (webRtcHost != null) {
                        VideoChatFragment.CallHost callHost = (VideoChatFragment.CallHost) webRtcHost;
                        VideoChatFragment videoChat = callHost.fragment;
                        videoChat.activity.runOnUiThread(new ClearAndUpdateTask(callHost, error));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            json.toString();
        }
    }
}
