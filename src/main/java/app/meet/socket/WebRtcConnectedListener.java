/*
 * On video socket connect, marks the call fragment connected on its UI thread, then either
 * renegotiates the current WebRTC session or starts the next call. It reads the session through
 * the fragment's rtcManager and keeps changes to its shared constraints object for later offers.
 */
package app.meet.socket;

import app.call.ui.ConnectionStateTask;
import app.call.ui.VideoChatFragment;

import app.webrtc.CallSession;
import app.webrtc.RestartOfferObserver;

import org.webrtc.MediaConstraints;

import io.socket.emitter.Emitter;

public final class WebRtcConnectedListener implements Emitter.Listener {

    public final WebRtcSocketManager manager;

    public WebRtcConnectedListener(WebRtcSocketManager mgr) {
        this.manager = mgr;
    }

    @Override
    public final void call(Object... args) {
        WebRtcSocketManager.WebRtcHost host = this.manager.host;
        VideoChatFragment fragment = ((VideoChatFragment.CallHost) host).fragment;
        fragment.activity.runOnUiThread(new ConnectionStateTask(fragment, true));
        // on reconnect, renegotiate with an ICE restart if a session exists, otherwise start a new call
        if (fragment.rtcManager.isActive()) {
            CallSession rtcSession = fragment.rtcManager;
            if (rtcSession.isActive()) {
                // IceRestart is added only while exactly two mandatory constraints exist. On the
                // first reconnect the count goes from 2 to 3, and later reconnects see 3 and reuse
                // the same pair.
                if (rtcSession.constraints.mandatory.size() == 2) {
                    rtcSession.constraints.mandatory.add(new MediaConstraints.KeyValuePair("IceRestart", "true"));
                }
                rtcSession.peerConnection.createOffer(new RestartOfferObserver(rtcSession), rtcSession.constraints);
            }
        } else {
            fragment.nextCall();
        }
    }
}
