package app.meet.socket;

import app.call.ui.ApplyFlagTask;
import app.call.ui.VideoChatFragment;

/**
 * Handles "disconnect" on the video socket. host must be a VideoChatFragment.CallHost.
 */
public final class WebRtcDisconnectedListener implements jc.a_2.a_3 {

    public final WebRtcSocketManager manager;

    public WebRtcDisconnectedListener(WebRtcSocketManager mgr) {
        this.manager = mgr;
    }

    @Override // jc.a_2.a_3
    public final void a(Object... os) {
        WebRtcSocketManager socketManager = this.manager;
        VideoChatFragment fragment = ((VideoChatFragment.CallHost) socketManager.host).fragment;

        fragment.activity.runOnUiThread(new ApplyFlagTask(fragment, false));

        ic.k_2 socket = socketManager.socket;
        // The ic.m_2 task is queued only when b returns true for "findMeet".
        if (socket.b("findMeet")) {
            qc.a_2.a(new ic.m_2(socket));
        }
    }
}
