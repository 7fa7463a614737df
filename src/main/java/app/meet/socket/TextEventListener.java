/*
 * Answers a text event by posting a ChatNavigationTask for the host to its fragment's main
 * activity UI thread; the payload only has to be a String.
 */
package app.meet.socket;

import io.socket.emitter.Emitter;

import pelbelio.AnonymousChatFragment;
import pelbelio.ChatEventListener;
import pelbelio.ChatNavigationTask;

public final class TextEventListener implements Emitter.Listener {

    public final SocketManager manager;

    public TextEventListener(SocketManager mgr) {
        this.manager = mgr;
    }

    @Override // Emitter.Listener
    public final void call(Object... args) {
        try {
            // A non-String or absent first argument throws, is caught below and cancels the
            // navigation.
            String text = (String) args[0];
            SocketManager.SocketHost host = this.manager.host;
            AnonymousChatFragment fragment = ((ChatEventListener) host).fragment;
            fragment.mainActivity.runOnUiThread(new ChatNavigationTask((ChatEventListener) host));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
