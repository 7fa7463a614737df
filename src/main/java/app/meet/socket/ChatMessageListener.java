/*
 * Turns a socket chat payload into a ChatMessage and posts a MessageAddTask to the host fragment's
 * activity UI thread. It reads the host through the shared SocketManager, which must hold a
 * ChatEventListener by the time events arrive.
 */
package app.meet.socket;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

import pelbelio.AnonymousChatFragment;
import pelbelio.ChatEventListener;
import pelbelio.MessageAddTask;

import app.model.ChatMessage;

public final class ChatMessageListener implements Emitter.Listener {

    public final SocketManager manager;

    public ChatMessageListener(SocketManager mgr) {
        this.manager = mgr;
    }

    @Override // Emitter.Listener
    public final void call(Object... os) {
        try {

            JSONObject json = (JSONObject) os[0];
            // A payload without msgType counts as type 1; a missing msgUrl or msgText becomes an
            // empty string, and a missing duration becomes 0.
            int msgType = json.optInt("msgType", 1);
            ChatMessage callMessage = new ChatMessage(msgType);

            // type 0 carries no message
            if (msgType == 0) {
                callMessage = null;
            } else {
                callMessage.msgUrl = json.optString("msgUrl");
                callMessage.msgText = json.optString("msgText");
                callMessage.duration = json.optLong("duration");
            }

            SocketManager.SocketHost host = this.manager.host;
            AnonymousChatFragment fragment = ((ChatEventListener) host).fragment;
            fragment.mainActivity.runOnUiThread(new MessageAddTask((ChatEventListener) host, callMessage));
        } catch (Exception exception) {
            // A bad payload, a null host or a host of another type all end here, and the event is
            // dropped.
            exception.printStackTrace();
        }
    }
}
