/*
 * On socket connect, makes the chat fragment visible on its own activity's UI thread, then asks
 * the anonymous chat fragment to connect and request the next partner.
 */
package app.meet.socket;

import io.socket.emitter.Emitter;

import android.app.Activity;

import pelbelio.AnonymousChatFragment;
import pelbelio.ChatEventListener;
import pelbelio.ChatFragment;
import pelbelio.VisibilityRunnable;

public final class ConnectedListener implements Emitter.Listener {

    public final SocketManager manager;

    public ConnectedListener(SocketManager mgr) {
        this.manager = mgr;
    }

    @Override // Emitter.Listener
    public final void call(Object... args) {
        SocketManager.SocketHost host = this.manager.host;
        AnonymousChatFragment anonCall = ((ChatEventListener) host).fragment;

        ChatFragment chatFragment = anonCall.pagerAdapter.getChatFragment();
        Activity activity = (Activity) chatFragment.context;
        activity.runOnUiThread(new VisibilityRunnable(chatFragment, true));

        // Runs on the socket's event thread, not the UI thread; nothing here is caught, so a
        // missing host or fragment throws.
        AnonymousChatFragment.connectAndRequestNext(anonCall);
    }
}
