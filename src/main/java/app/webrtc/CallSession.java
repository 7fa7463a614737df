package app.webrtc;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import app.call.ui.PagerController;
import app.call.ui.RemoteVideoFragment;
import app.call.ui.RendererEventsListener;
import app.main.Preferences;
import app.meet.socket.WebRtcSocketManager;
import app.user.UserProfile;

/**
 * The media side of the video chat: camera capturer and local track, the peer connection of the
 * current room and its offer/answer/ICE exchange over the "webrtc" socket event. The camera is
 * set up here; capture is started and stopped by VideoChatFragment on resume and pause.
 */
public final class CallSession {
    public final Context context;
    public final WebRtcSocketManager socketManager;
    public final PagerController pagerController;
    public final PeerConnectionFactory factory;
    public final EglBase eglBase;
    public SurfaceTextureHelper surfaceTextureHelper;
    public VideoSource videoSource;
    public VideoTrack videoTrack;
    public AudioTrack audioTrack;
    public CameraVideoCapturer videoCapturer;
    public boolean capturing = false;
    public final AudioRouteManager audioRouteManager;
    public final List<PeerConnection.IceServer> iceServers = new ArrayList<>();
    public final PeerConnection.Observer observer = new SessionObserver();
    public PeerConnection peerConnection;
    public MediaConstraints constraints = new MediaConstraints();
    public String roomName = "";
    public boolean initiator = false;
    // Set once the answer is sent; candidates that arrive earlier wait in pendingMessages.
    public boolean ready = false;
    public final List<JSONObject> pendingMessages = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted when a partner is matched; a connection that is not up by then moves on to the next
     * partner.
     */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            pagerController.scrollToNext();
        }
    };

    public CallSession(Context context, WebRtcSocketManager socketManager, PagerController pagerController) {
        this.context = context;
        this.socketManager = socketManager;
        this.pagerController = pagerController;

        PeerConnectionFactory.initializeAndroidGlobals(context, true);
        factory = new PeerConnectionFactory(new PeerConnectionFactory.Options());
        eglBase = EglBase.create();

        // The server list comes with the user profile; each entry is {url, user, pass}.
        JSONArray servers = UserProfile.currentUser.iceServers;
        for (int i = 0; i < servers.length(); i++) {
            JSONObject server = servers.optJSONObject(i);
            if (server != null) {
                iceServers.add(new PeerConnection.IceServer(server.optString("url"), server.optString("user"), server.optString("pass")));
            }
        }

        // The front camera is preferred, else the first one. Without a camera there is no video
        // track, and VideoChatFragment says so.
        CameraEnumerator enumerator = new Camera1Enumerator(false);
        String[] names = enumerator.getDeviceNames();
        String camera = names.length > 0 ? names[0] : null;
        for (String name : names) {
            if (enumerator.isFrontFacing(name)) camera = name;
        }
        if (camera != null) {
            videoCapturer = enumerator.createCapturer(camera, null);
        }
        if (videoCapturer != null) {
            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
            videoSource = factory.createVideoSource(false);
            videoCapturer.initialize(surfaceTextureHelper, context, videoSource.getCapturerObserver());
            videoTrack = factory.createVideoTrack("ARDAMSv0", videoSource);
        }

        audioRouteManager = new AudioRouteManager(context);
    }

    /** A peer connection exists, i.e. a partner's media is being negotiated or shown. */
    public boolean isActive() {
        return peerConnection != null;
    }

    /** Leaves the current room's media: no timeout, no connection, no queued candidates. */
    public void stopCall() {
        handler.removeCallbacks(timeoutTask);
        if (peerConnection != null) {
            peerConnection.close();
            peerConnection = null;
        }
        ready = false;
        pendingMessages.clear();
    }

    /** The partner's offer: the callee builds its connection here, then answers. */
    public void handleOffer(JSONObject message) throws JSONException {
        if (peerConnection == null) {
            peerConnection = factory.createPeerConnection(new PeerConnection.RTCConfiguration(iceServers), observer);
            peerConnection.addTrack(videoTrack);
            audioTrack = factory.createAudioTrack("ARDAMSa0", factory.createAudioSource(constraints));
            audioTrack.setVolume(2.0);
            audioTrack.setEnabled(true);
            peerConnection.addTrack(audioTrack);
        }
        peerConnection.setRemoteDescription(new SdpBaseObserver("setRemoteDesc"),
                new SessionDescription(SessionDescription.Type.OFFER, message.getString("sdp")));
        peerConnection.createAnswer(new AnswerObserver(this), constraints);
    }

    public void handleAnswer(JSONObject message) throws JSONException {
        if (peerConnection != null) {
            peerConnection.setRemoteDescription(new SdpBaseObserver("setRemoteDesc"),
                    new SessionDescription(SessionDescription.Type.fromCanonicalForm(message.getString("type")), message.getString("sdp")));
        }
    }

    /** The partner reconnected and restarts ICE: answered like an offer, on the current connection only. */
    public void handleRestartOffer(JSONObject message) throws JSONException {
        if (peerConnection != null) {
            handleOffer(message);
        }
    }

    public void handleCandidate(JSONObject message) throws JSONException {
        if (peerConnection != null) {
            peerConnection.addIceCandidate(new IceCandidate(message.getString("id"), message.getInt("label"), message.getString("candidate")));
        }
    }

    /** A queued signaling message (a candidate) replayed once the answer is out. */
    public void processMessage(JSONObject message) {
        try {
            handleCandidate(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends local candidates to the partner, ends the timeout once connected and shows the
     * partner's video on page 1.
     */
    public final class SessionObserver extends PeerObserver {
        @Override
        public void onIceCandidate(IceCandidate iceCandidate) {
            super.onIceCandidate(iceCandidate);
            try {
                JSONObject json = new JSONObject();
                json.put("req", "candidate");
                json.put("roomName", roomName);
                json.put("id", iceCandidate.sdpMid);
                json.put("label", iceCandidate.sdpMLineIndex);
                json.put("candidate", iceCandidate.sdp);
                socketManager.socket.emit("webrtc", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
            super.onIceConnectionChange(iceConnectionState);
            if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                handler.removeCallbacks(timeoutTask);
            }
        }

        @Override
        public void onAddStream(final MediaStream mediaStream) {
            super.onAddStream(mediaStream);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RemoteVideoFragment fragment = (RemoteVideoFragment) pagerController.adapter.createFragment(1);
                    if (fragment.binding == null || mediaStream.videoTracks.isEmpty()) return;
                    SurfaceViewRenderer renderer = fragment.binding.surfaceView;
                    renderer.release();
                    renderer.init(eglBase.getEglBaseContext(), new RendererEventsListener(fragment));
                    renderer.setVisibility(View.VISIBLE);
                    fragment.binding.progress.setVisibility(View.GONE);
                    // With blur on, the first remote frame is checked for a face.
                    if (Preferences.BlurEffectSetting.isBlurEffectEnabled(context)) {
                        renderer.addFrameListener(fragment.frameListener, 0.5f);
                        fragment.frameListenerAdded = true;
                    }
                    mediaStream.videoTracks.get(0).addSink(renderer);
                }
            });
        }
    }
}
