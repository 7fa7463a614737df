/*
 * On video socket disconnect, marks the call fragment disconnected on its UI thread and reconnects
 * the socket while a findMeet listener remains.
 */
package app.meet.socket;

import app.call.ui.ConnectionStateTask;
import app.call.ui.VideoChatFragment;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

public final class WebRtcDisconnectedListener implements Emitter.Listener {

    public final WebRtcSocketManager manager;

    public WebRtcDisconnectedListener(WebRtcSocketManager mgr) {
        this.manager = mgr;
    }

    @Override
    public final void call(Object... os) {
        WebRtcSocketManager socketManager = this.manager;
        VideoChatFragment fragment = ((VideoChatFragment.CallHost) socketManager.host).fragment;

        fragment.activity.runOnUiThread(new ConnectionStateTask(fragment, false));

        Socket socket = socketManager.socket;
        // Reconnects only while a search or call still listens for "findMeet".
        if (socket.hasListeners("findMeet")) {
            // WebRtcSocketManager.endMeet removes findMeet before disconnecting, so an ended meet
            // does not reconnect here.
            socket.connect();
        }
    }
}
