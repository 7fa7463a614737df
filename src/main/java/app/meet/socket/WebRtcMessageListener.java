package app.meet.socket;

import org.json.JSONObject;

import app.call.ui.ChatMessageTask;
import app.call.ui.VideoChatFragment;

import e3.ChatMessage;

import v.ItemViewTypes;

/**
 * Turns an incoming video-chat message into an e3 ChatMessage.
 */
public final class WebRtcMessageListener implements jc.a_2.a_3 {

    public final WebRtcSocketManager manager;

    public WebRtcMessageListener(WebRtcSocketManager mgr) {
        this.manager = mgr;
    }

    @Override // jc.a_2.a_3
    public final void a(Object... os) {

        try {
            JSONObject json = (JSONObject) os[0];
            // msgType is required and arrives as a string, which g converts to an int.
            int msgType = androidx.activity.o_2.g(json.getString("msgType"));
            // types 1 and 5 are not shown as chat messages
            if (ItemViewTypes.isSame(msgType, 1) || ItemViewTypes.isSame(msgType, 5)) return;
            // "msg" is required. A missing key is caught and only logged.
            ChatMessage callMessage = new ChatMessage(msgType, json.getString("msg"), false);

            VideoChatFragment.CallHost socketHost = (VideoChatFragment.CallHost) this.manager.host;
            VideoChatFragment activity = socketHost.fragment;
            activity.activity.runOnUiThread(new ChatMessageTask(socketHost, callMessage));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
}
