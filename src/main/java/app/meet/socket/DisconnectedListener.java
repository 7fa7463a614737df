package app.meet.socket;

import android.app.Activity;

import pelbelio.AnonymousChatFragment;
import pelbelio.ChatEventListener;
import pelbelio.ChatFragment;
import pelbelio.ResumeChatTask;
import pelbelio.VisibilityRunnable;

/**
 * Handles the chat socket's "disconnect" event. host must be a ChatEventListener and non-null.
 */
public final class DisconnectedListener implements jc.a_2.a_3 {
    public final SocketManager manager;

    public DisconnectedListener(SocketManager socketMgr) {
        this.manager = socketMgr;
    }

    @Override // jc.a_2.a_3
    public final void a(Object... args) {
        SocketManager socketManager = this.manager;
        AnonymousChatFragment anonCall = ((ChatEventListener) socketManager.host).fragment;

        ChatFragment chatFragment = anonCall.pagerAdapter.getChatFragment();
        Activity activity = (Activity) chatFragment.context;
        // Same task as on connect, with false instead of true.
        VisibilityRunnable visibilityRunnable = new VisibilityRunnable(chatFragment, false);
        activity.runOnUiThread(visibilityRunnable);
        anonCall.mainActivity.runOnUiThread(new ResumeChatTask(anonCall));

        ic.k_2 socket = socketManager.socket;
        // The ic.m_2 task is queued only when b returns true for "findMeet".
        if (socket.b("findMeet")) {
            qc.a_2.a(new ic.m_2(socket));
        }
    }
}
