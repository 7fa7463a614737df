/*
 * On socket disconnect, hides the chat fragment, posts a ResumeChatTask to the main activity, and
 * reconnects the same socket while a findMeet listener remains. Both UI steps go through
 * runOnUiThread, on two activities that may differ: the chat fragment's context and the anonymous
 * fragment's mainActivity.
 */
package app.meet.socket;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import android.app.Activity;

import pelbelio.AnonymousChatFragment;
import pelbelio.ChatEventListener;
import pelbelio.ChatFragment;
import pelbelio.ResumeChatTask;
import pelbelio.VisibilityRunnable;

public final class DisconnectedListener implements Emitter.Listener {
    public final SocketManager manager;

    public DisconnectedListener(SocketManager socketMgr) {
        this.manager = socketMgr;
    }

    @Override // Emitter.Listener
    public final void call(Object... args) {
        SocketManager socketManager = this.manager;
        AnonymousChatFragment anonCall = ((ChatEventListener) socketManager.host).fragment;

        ChatFragment chatFragment = anonCall.pagerAdapter.getChatFragment();
        Activity activity = (Activity) chatFragment.context;
        activity.runOnUiThread(new VisibilityRunnable(chatFragment, false));
        anonCall.mainActivity.runOnUiThread(new ResumeChatTask(anonCall));

        Socket socket = socketManager.socket;
        // Reconnects only while a "findMeet" listener is registered.
        if (socket.hasListeners("findMeet")) {
            // Reconnecting keeps the listeners that SocketManager registered, so a successful
            // reconnect fires ConnectedListener again.
            socket.connect();
        }
    }
}
