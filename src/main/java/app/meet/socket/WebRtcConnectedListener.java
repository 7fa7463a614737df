package app.meet.socket;

import app.call.ui.ApplyFlagTask;
import app.call.ui.VideoChatFragment;

import app.webrtc.CallSession;
import app.webrtc.RestartOfferObserver;

import org.webrtc.MediaConstraints;

/**
 * Handles "connect" on the video socket.
 */
public final class WebRtcConnectedListener implements jc.a_2.a_3 {

    public final WebRtcSocketManager manager;

    public WebRtcConnectedListener(WebRtcSocketManager mgr) {
        this.manager = mgr;
    }

    @Override // jc.a_2.a_3
    public final void a(Object... args) {
        WebRtcSocketManager.WebRtcHost host = this.manager.host;
        VideoChatFragment fragment = ((VideoChatFragment.CallHost) host).fragment;
        fragment.activity.runOnUiThread(new ApplyFlagTask(fragment, true));
        // on reconnect, renegotiate with an ICE restart if a session exists, otherwise start a new call
        if (fragment.rtcManager.isActive()) {
            CallSession rtcSession = fragment.rtcManager;
            if (rtcSession.isActive()) {
                // The IceRestart pair is added only at exactly two entries. It is therefore
                // appended at most once across reconnects, and any other starting size skips it.
                if (rtcSession.sdpConstraints.mandatory.size() == 2) {
                    rtcSession.sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("IceRestart", "true"));
                }
                rtcSession.peerConnection.createOffer(new RestartOfferObserver(rtcSession), rtcSession.sdpConstraints);
            }
        } else {
            // With no active session, a new call is started instead.
            fragment.nextCall();
        }
    }
}
