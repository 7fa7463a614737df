// Stand-in for WebRTC's PeerConnection. No media flows: it makes offer/answer descriptions, gathers
// one placeholder ICE candidate when its local description is set, and once both descriptions are
// set it reports itself connected and hands the observer a remote stream (one video track with a
// picture of its own, one audio track). Callbacks run on the caller's thread.
package org.webrtc;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    public static class IceServer {
        final String uri;
        final String username;
        final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private static int sessionCount;

    private final Observer observer;
    private final List<MediaStreamTrack> localTracks = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private MediaStream remoteStream;
    private boolean closed;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public void addTrack(MediaStreamTrack track) {
        localTracks.add(track);
    }

    public boolean addStream(MediaStream stream) {
        localTracks.addAll(stream.audioTracks);
        localTracks.addAll(stream.videoTracks);
        return true;
    }

    /**
     * Constraints are ignored here, so keys such as OfferToReceiveVideo add no m= lines; only
     * local tracks do, unlike WebRTC.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        sdpObserver.onCreateSuccess(describe(SessionDescription.Type.OFFER));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("no remote offer to answer");
            return;
        }
        sdpObserver.onCreateSuccess(describe(SessionDescription.Type.ANSWER));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        if (closed) {
            sdpObserver.onSetFailure("closed");
            return;
        }
        localDescription = description;
        sdpObserver.onSetSuccess();
        observer.onSignalingChange(description.type == SessionDescription.Type.OFFER
                ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 1 stand-in.local 9 typ host"));
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        connectIfReady();
    }

    /**
     * Any description is accepted whatever its SDP says, while WebRTC rejects SDP it cannot parse
     * through onSetFailure.
     */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        if (closed) {
            sdpObserver.onSetFailure("closed");
            return;
        }
        remoteDescription = description;
        sdpObserver.onSetSuccess();
        observer.onSignalingChange(description.type == SessionDescription.Type.OFFER
                ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
        connectIfReady();
    }

    /**
     * Candidates are stored even before a remote description is set, where WebRTC refuses them.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (closed) return false;
        return remoteCandidates.add(candidate);
    }

    public void close() {
        if (closed) return;
        closed = true;
        if (remoteStream != null) {
            for (VideoTrack track : remoteStream.videoTracks) track.dispose();
            for (AudioTrack track : remoteStream.audioTracks) track.dispose();
        }
        observer.onSignalingChange(SignalingState.CLOSED);
        observer.onIceConnectionChange(IceConnectionState.CLOSED);
    }

    public void dispose() {
        close();
    }

    private SessionDescription describe(SessionDescription.Type type) {
        int id;
        synchronized (PeerConnection.class) {
            id = ++sessionCount;
        }
        // The o= session id comes from a process-wide counter (1, 2, 3 and so on), where WebRTC
        // uses a random number.
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + id + " 2 IN IP4 stand-in.local\r\ns=-\r\nt=0 0\r\n");
        for (MediaStreamTrack track : localTracks) {
            sdp.append(track instanceof VideoTrack ? "m=video 9 RTP/AVP 96\r\n" : "m=audio 9 RTP/AVP 111\r\n");
        }
        return new SessionDescription(type, sdp.toString());
    }

    /** Both sides described: the connection comes up once and the remote stream arrives. */
    private void connectIfReady() {
        if (remoteStream != null || localDescription == null || remoteDescription == null) return;
        VideoSource remoteSource = new VideoSource();
        Bitmap picture = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 120, 200));
        remoteSource.getCapturerObserver().onFrameCaptured(new VideoFrame(picture));
        remoteStream = new MediaStream("ARDAMS");
        remoteStream.addTrack(new VideoTrack("ARDAMSv0", remoteSource));
        remoteStream.addTrack(new AudioTrack("ARDAMSa0", new AudioSource(new MediaConstraints())));
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        observer.onAddStream(remoteStream);
    }
}
