package app.meet.socket;

import org.json.JSONObject;

import app.call.ui.ChatMessageTask;
import app.call.ui.VideoChatFragment;

import app.videochat.model.ChatMessage;

import io.socket.emitter.Emitter;

/**
 * Turns an incoming video-chat message into a ChatMessage.
 */
public final class WebRtcMessageListener implements Emitter.Listener {

    public final WebRtcSocketManager manager;

    public WebRtcMessageListener(WebRtcSocketManager mgr) {
        this.manager = mgr;
    }

    @Override
    public final void call(Object... os) {

        try {
            JSONObject json = (JSONObject) os[0];
            // msgType is required and arrives as a string holding the type number.
            int msgType = Integer.parseInt(json.getString("msgType"));
            // types 1 and 5 are not shown as chat messages
            if (msgType == 1 || msgType == 5) return;
            // "msg" is required. A missing key is caught and only logged.
            ChatMessage callMessage = new ChatMessage(msgType, json.getString("msg"), false);

            VideoChatFragment.CallHost socketHost = (VideoChatFragment.CallHost) this.manager.host;
            VideoChatFragment fragment = socketHost.fragment;
            fragment.activity.runOnUiThread(new ChatMessageTask(socketHost, callMessage));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
}
