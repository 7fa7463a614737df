/*
 * A PeerConnection.Observer that only logs each callback under its tag. onIceCandidate,
 * onIceConnectionChange and onAddStream are not final, so subclasses can give them real work.
 * Every other callback is final and stays log-only.
 */
package app.webrtc;

import android.util.Log;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;

public class PeerObserver implements PeerConnection.Observer {
    public String tag;

    public PeerObserver(){
        super();
        this.tag = "PeerConnectionObserver";
        // Gives the tag "PeerConnectionObserver localPeer". The field is public and not final, so
        // other code can replace it.
        this.tag += " localPeer";
    }

    public void onIceCandidate(IceCandidate iceCandidate) {
        // This version does not send the candidate anywhere; a subclass has to override it for the
        // candidate to leave this object.
        Log.i(this.tag, "onIceCandidate called" + iceCandidate.toString());
    }

    public final void onSignalingChange(PeerConnection.SignalingState signalingState) {
        Log.i(this.tag, "onSignalingChange called :" + signalingState.toString());
    }

    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        // Overridable, so a subclass can react to connection state such as a failed or
        // disconnected link.
        Log.i(this.tag, "onIceConnectionChange called " + iceConnectionState.toString());
    }

    public final void onRenegotiationNeeded() {
        Log.i(this.tag, "onRenegotiationNeeded called");
    }

    public void onAddStream(MediaStream mediaStream) {
        // Overridable; this version neither renders nor keeps the remote stream.
        Log.i(this.tag, "onAddStream called");
    }

    public final void onIceConnectionReceivingChange(boolean receiving) {
        Log.i(this.tag, "onIceConnectionReceivingChange called");
    }

    public final void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Log.i(this.tag, "onIceGatheringChange called : " + iceGatheringState.toString());
    }

    public final void onIceCandidatesRemoved(IceCandidate[] iceCandidateArr) {
        Log.i(this.tag, "onIceCandidatesRemoved called");
    }

    public final void onRemoveStream(MediaStream mediaStream) {
        Log.i(this.tag, "onRemoveStream called");
    }

    public final void onDataChannel(DataChannel dataChannel) {
        Log.i(this.tag, "onDataChannel called");
    }

    public final void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreamArr) {
        Log.i(this.tag, "onAddTrack called");
    }
}
