package app.meet.socket;

import pelbelio.AnonymousChatFragment;
import pelbelio.ChatEventListener;
import pelbelio.ChatNavigationTask;

/**
 * Handles a text event by posting ChatNavigationTask for the host on the UI thread.
 */
public final class TextEventListener implements jc.a_2.a_3 {

    public final SocketManager manager;

    public TextEventListener(SocketManager mgr) {
        this.manager = mgr;
    }

    @Override // jc.a_2.a_3
    public final void a(Object... args) {
        try {
            // A non-String payload or an unset host ends in the catch and is only logged.
            String text = (String) args[0];
            SocketManager.SocketHost host = this.manager.host;
            AnonymousChatFragment onAttachListener = ((ChatEventListener) host).fragment;
            onAttachListener.mainActivity.runOnUiThread(new ChatNavigationTask((ChatEventListener) host));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
