/*
 * Set as the socket manager's host, it gives the UI tasks their path back to the chat fragment.
 */
package pelbelio;

import app.meet.socket.SocketManager;

public final class ChatEventListener implements SocketManager.SocketHost {
    public final AnonymousChatFragment fragment;

    public ChatEventListener(AnonymousChatFragment fragment) {
        this.fragment = fragment;
    }
}
