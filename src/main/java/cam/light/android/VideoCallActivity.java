/*
 * Runs one side of a one-to-one WebRTC video call; signaling goes through the CallManager
 * singleton, which calls back here through CallSignalingListener. The caller shows an outgoing
 * screen with a 30-second no-answer timeout and builds its peer connection when ICE servers
 * arrive. The callee builds its connection from the intent's ICE list and, on answering, creates
 * and sends the offer, which the caller answers. Once the remote stream arrives, the ringing
 * screen gives way to the in-call view and timer. Offers, answers, candidates and state changes
 * are ignored unless their userId matches peerId.
 */
package cam.light.android;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import app.base.BaseActivity;
import app.webrtc.PeerObserver;
import app.webrtc.SdpBaseObserver;
import cam.light.android.data.AppPrefs;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class VideoCallActivity extends BaseActivity implements CallManager.CallSignalingListener {
    private Bundle extras;
    /**
     * Id of the other party. A value of 0 from the intent is treated as missing and closes the
     * screen, and incoming signals are filtered against this id.
     */
    private int peerId;
    private String peerName;
    private String peerProfileUrl;
    /**
     * True on the side that placed the call; it picks the ringtone and layout and decides who acts
     * on onIceServersReceived.
     */
    private boolean isCaller;
    private MediaPlayer ringtonePlayer;
    /**
     * Asks to receive both audio and video; used both when creating the peer connection and when
     * creating the offer.
     */
    private MediaConstraints sdpConstraints;
    private RelativeLayout callingLayout;
    private RelativeLayout callOpenLayout;
    private VideoCapturer videoCapturer;
    private EglBase eglBase;
    private AudioTrack localAudioTrack;
    private VideoTrack localVideoTrack;
    private AudioSource localAudioSource;
    private PeerConnectionFactory peerConnectionFactory;
    private MediaConstraints audioConstraints;
    private ArrayList<PeerConnection.IceServer> iceServers;
    private VideoSource videoSource;
    private PeerConnection peerConnection;
    /**
     * Local preview renderer; it points at the full-screen surface until the remote stream
     * arrives, then at the small one.
     */
    private VideoRenderer localRenderer;
    private VideoRenderer remoteRenderer;

    private SurfaceViewRenderer fullScreenRenderer;
    private SurfaceViewRenderer smallScreenRenderer;
    private MediaStream localStream;
    private VideoTrack remoteVideoTrack;
    private AudioManager audioManager;
    private RelativeLayout runningLayout;
    /**
     * Created only on the caller side, so its uses are null-checked.
     */
    private Handler timeoutHandler;
    private CountDownTimer callTimer;
    private TextView timerText;
    /**
     * Fires 30 seconds after the outgoing call is shown unless showRemoteStream or onDestroy
     * removes it first. It ends the call, tells the user there was no response and closes the
     * screen.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            CallManager.getInstance().endCall(peerId, AppPrefs.UserIdPrefs.get(VideoCallActivity.this));
            Toast.makeText(VideoCallActivity.this, getResources().getString(R.string.noResponseCall), Toast.LENGTH_SHORT).show();
            VideoCallActivity.this.finish();
        }
    };
    /**
     * Elapsed call time, advanced by callTimer's ticks.
     */
    int minutes = 0;
    int seconds = 0;
    /**
     * Counts Back presses; it is never reset, so any press after the first ends the call.
     */
    int backPressCount = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);

        // Static flag set before the extras check; finishing here still runs onDestroy, which
        // clears it again.
        MainActivity.inCall = true;
        extras = getIntent().getExtras();

        String iceString;
        if (extras == null) {
            finish();
            return;

        } else {
            peerId = extras.getInt("peerId");
            isCaller = extras.getBoolean("isCaller");
            peerName = extras.getString("peerName");
            peerProfileUrl = extras.getString("peerProfileUrl");
            // JSON array of ICE servers, used only on the callee side; the caller gets its list
            // later through onIceServersReceived.
            iceString = extras.getString("iceArray");

            if (peerId == 0 || peerName == null) {
                finish();
                return;
            }
        }

        // Registered before the call screens are set up, so signals can arrive while they are
        // being built; cleared in onDestroy.
        CallManager.getInstance().setSignalingListener(this);

        callingLayout = findViewById(R.id.VideoCall_callingLayout);
        runningLayout = findViewById(R.id.VideoCall_runningLayout);
        callOpenLayout = findViewById(R.id.VideoCall_callOpenLayout);
        fullScreenRenderer = findViewById(R.id.VideoCall_fullRendrer);
        smallScreenRenderer = findViewById(R.id.VideoCall_smallScreenRendrer);
        ImageView closeCall = findViewById(R.id.VideoCall_closeCallBtn);

        closeCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CallManager.getInstance().endCall(peerId, AppPrefs.UserIdPrefs.get(VideoCallActivity.this));
                finish();

            }
        });

        // One EGL context shared by both renderers; it is created before either path because
        // initWebRtc needs it.
        eglBase = EglBase.create();
        if (isCaller) {
            // Each side loops its own ringtone until the remote stream arrives or the screen
            // closes.
            ringtonePlayer = MediaPlayer.create(this, R.raw.calling_videocall);
            ringtonePlayer.setLooping(true);
            ringtonePlayer.start();


            showOutgoingCall();
        } else {
            ringtonePlayer = MediaPlayer.create(this, R.raw.ring_videocall);
            ringtonePlayer.setLooping(true);
            ringtonePlayer.start();
            showIncomingCall(iceString);

        }

        timerText = findViewById(R.id.VideoCall_timerCall);


    }

    /**
     * Callee path: builds the WebRTC objects right away from the intent's ICE list, then shows the
     * caller's name and picture with answer and reject buttons.
     */
    private void showIncomingCall(String iceServers) {
        try {
            // Input that does not parse as a JSON array is caught here. initWebRtc then does not
            // run, so the call cannot be answered and is rejected.
            initWebRtc(new JSONArray(iceServers));
        } catch (JSONException e) {
            e.printStackTrace();
            rejectCall();
            return;
        }
        ImageView callerProfile = findViewById(R.id.VideoCall_callerProfileImage);
        TextView callerName = findViewById(R.id.VideoCall_callerName);
        RelativeLayout answerBtn = findViewById(R.id.VideoCall_AnsowerBtn);
        RelativeLayout rejectBtn = findViewById(R.id.VideoCall_RejectionBtn);

        callerName.setText(peerName);

        Glide.with(this).load(peerProfileUrl)
                .apply(new RequestOptions().placeholder(R.drawable.ic_user))
                .into(callerProfile);

        answerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Answering makes this side create the offer; the caller replies through
                // onRemoteOfferReceived and createAnswer.
                sendOffer();
            }
        });

        rejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectCall();
            }
        });


        callingLayout.setVisibility(View.VISIBLE);


    }

    /**
     * Sends a call status to the peer through CallManager and closes the screen.
     */
    private void rejectCall() {
        CallManager.getInstance().sendCallStatus(peerId, AppPrefs.UserIdPrefs.get(this));
        finish();
    }

    /**
     * Caller side: once the callee's offer is the remote description, builds the answer with empty
     * constraints, sets it locally and sends it to the peer.
     */
    private void createAnswer() {
        peerConnection.createAnswer(new SdpBaseObserver("localCreateAnswoer") {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                super.onCreateSuccess(sessionDescription);
                peerConnection.setLocalDescription(new SdpBaseObserver("localSetLocal"), sessionDescription);

                CallManager.getInstance().sendSessionDescription(peerId,
                        AppPrefs.UserIdPrefs.get(VideoCallActivity.this), sessionDescription);
            }
        }, new MediaConstraints());
    }

    /**
     * Caller path: shows the receiver with an end button and arms the 30-second no-answer timeout;
     * WebRTC setup waits for onIceServersReceived.
     */
    private void showOutgoingCall() {
        ImageView receiverProfile = findViewById(R.id.VideoCall_ReciverProfileImage);
        TextView receiverName = findViewById(R.id.VideoCall_peerName);
        RelativeLayout endCall = findViewById(R.id.VideoCall_endCall);

        endCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallManager.getInstance().endCall(peerId, AppPrefs.UserIdPrefs.get(VideoCallActivity.this));
                finish();
            }
        });

        receiverName.setText(peerName);

        Glide.with(this).load(peerProfileUrl)
                .apply(new RequestOptions().placeholder(R.drawable.ic_user))
                .into(receiverProfile);

        runningLayout.setVisibility(View.VISIBLE);

        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(timeoutRunnable, 30000);

    }

    /**
     * Tells the peer through CallManager that this side is ready; called right after initWebRtc
     * has created the peer connection.
     */
    private void sendCallReady() {
        CallManager.getInstance().sendCallStatus(peerId, AppPrefs.UserIdPrefs.get(VideoCallActivity.this));
    }

    /**
     * Sets up the renderers, the factory, the local camera and microphone tracks and the ICE
     * server list, then creates the peer connection. It must run before any offer, answer or
     * candidate is handled, since those all use peerConnection.
     */
    private void initWebRtc(JSONArray iceJson) {

        smallScreenRenderer.init(eglBase.getEglBaseContext(), null);
        fullScreenRenderer.init(eglBase.getEglBaseContext(), null);

        fullScreenRenderer.setZOrderMediaOverlay(true);
        smallScreenRenderer.setZOrderMediaOverlay(true);

        PeerConnectionFactory.initializeAndroidGlobals(this, true);
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

        peerConnectionFactory = new PeerConnectionFactory(options);
        // The false argument turns off capture to texture, so frames are delivered in byte
        // buffers.
        Camera1Enumerator camera1Enumerator = new Camera1Enumerator(false);
        audioConstraints = new MediaConstraints();

        videoCapturer = createVideoCapturer(camera1Enumerator);
        // With no usable camera there is no local video track; the call still sends audio and can
        // still receive video.
        if (videoCapturer != null) {
            videoSource = peerConnectionFactory.createVideoSource(videoCapturer);
            localVideoTrack = peerConnectionFactory.createVideoTrack("100", videoSource);
        }


        localAudioSource = peerConnectionFactory.createAudioSource(audioConstraints);
        localAudioTrack = peerConnectionFactory.createAudioTrack("101", localAudioSource);

        // Until the call connects, the local camera is previewed on the full-screen surface.
        localRenderer = new VideoRenderer(fullScreenRenderer);
        if (localVideoTrack != null)
            localVideoTrack.addRenderer(localRenderer);

        // Both surfaces are mirrored, which matches the front camera that createVideoCapturer
        // prefers.
        fullScreenRenderer.setMirror(true);
        smallScreenRenderer.setMirror(true);

        iceServers = new ArrayList<>();


        // Each entry may hold url, user and pass, and a missing key becomes an empty string. An
        // entry that is not a JSON object is logged and skipped, e.g. a two-element array whose
        // second element is a number yields one server.
        for (int i = 0; i < iceJson.length(); i++) {

            try {
                JSONObject object = iceJson.getJSONObject(i);
                String urlString;
                String userNameString;
                String pass;
                if (object.has("url"))
                    urlString = object.getString("url");
                else
                    urlString = "";

                if (object.has("user"))
                    userNameString = object.getString("user");
                else
                    userNameString = "";

                if (object.has("pass"))

                    pass = object.getString("pass");
                else
                    pass = "";

                iceServers.add(new PeerConnection.IceServer(urlString, userNameString, pass));

                Log.i("dataaaaaaaaaaaa", urlString);


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        sdpConstraints = new MediaConstraints();
        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                "offerToReceiveAudio", "true"));
        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                "offerToReceiveVideo", "true"));


        startPeerConnection();
    }

    /**
     * Creates the peer connection with an observer that forwards candidates, attaches the local
     * stream and starts the camera at 640x480 and 30 fps. Observer callbacks arrive off the main
     * thread, so UI work is posted with runOnUiThread.
     */
    private void startPeerConnection() {

        peerConnection = peerConnectionFactory.createPeerConnection(iceServers, sdpConstraints, new PeerObserver() {
            @Override
            public void onIceCandidate(IceCandidate iceCandidate) {
                super.onIceCandidate(iceCandidate);
                CallManager.getInstance().sendIceCandidate(peerId,
                        AppPrefs.UserIdPrefs.get(VideoCallActivity.this), iceCandidate);

            }

            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {

                // Only FAILED ends the call here; every other ICE state is ignored.
                if (iceConnectionState.equals(PeerConnection.IceConnectionState.FAILED)) {
                    VideoCallActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VideoCallActivity.this
                                    , getResources().getString(R.string.callIsFinish)
                                    , Toast.LENGTH_SHORT).show();
                            VideoCallActivity.this.finish();
                        }
                    });

                }

            }

            @Override
            public void onAddStream(final MediaStream stream) {
                super.onAddStream(stream);


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRemoteStream(stream);
                    }
                });

            }
        });


        // The audio track is always added; video is added only when a camera was found.
        localStream = peerConnectionFactory.createLocalMediaStream("102");
        localStream.addTrack(localAudioTrack);
        if (localVideoTrack != null)
            localStream.addTrack(localVideoTrack);

        peerConnection.addStream(localStream);

        if (videoCapturer != null)
            videoCapturer.startCapture(640, 480, 30);

    }

    /**
     * Switches from ringing to the in-call view once the peer's media arrives. It frees the
     * ringtone, cancels the timeout and hides the ringing layout, then turns on the speaker and
     * moves the local preview to the small surface. The remote video goes full screen and the call
     * timer starts. Any exception is printed and the remaining steps are skipped.
     */
    private void showRemoteStream(MediaStream stream) {
        try {

            if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
                ringtonePlayer.stop();
                ringtonePlayer.release();
                // Set to null so onDestroy does not touch a released player.
                ringtonePlayer = null;
            }

            if (timeoutHandler != null)
                timeoutHandler.removeCallbacks(timeoutRunnable);

            if (isCaller) {
                runningLayout.setVisibility(View.GONE);
            } else {
                callingLayout.setVisibility(View.GONE);
            }


            callOpenLayout.setVisibility(View.VISIBLE);


            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
            }

            // Uses the first audio and first video track, where the stream has one (a peer with no
            // camera sends no video track).
            AudioTrack remoteAudioTrack =
                    stream.audioTracks.isEmpty() ? null : stream.audioTracks.get(0);
            remoteVideoTrack =
                    stream.videoTracks.isEmpty() ? null : stream.videoTracks.get(0);
            // Removing the old renderer first keeps local video off the full-screen surface, which
            // now shows the remote track.
            if (localVideoTrack != null) {
                localVideoTrack.removeRenderer(localRenderer);
                localRenderer = new VideoRenderer(smallScreenRenderer);
                localVideoTrack.addRenderer(localRenderer);
            }

            remoteRenderer = new VideoRenderer(fullScreenRenderer);
            if (remoteVideoTrack != null)
                remoteVideoTrack.addRenderer(remoteRenderer);

            ImageView peerImage = findViewById(R.id.VideoCall_smallProfilePeer);
            TextView peerName_inCall = findViewById(R.id.VideoCall_peerNameInLive);

            peerName_inCall.setText(peerName);
            Glide.with(this).load(peerProfileUrl)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_user))
                    .into(peerImage);

            // Ten hours (36,000,000 ms) ticking every second, used as a count-up clock. The
            // remaining time is ignored and seconds roll over into minutes, so after 75 ticks the
            // text reads 1:15.
            callTimer = new CountDownTimer(60 * 60 * 1000 * 10, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    seconds++;
                    if (seconds == 60) {
                        seconds = 0;
                        minutes++;
                    }
                    timerText.setText(String.valueOf(minutes) + ":" + String.valueOf(seconds));
                }

                @Override
                public void onFinish() {

                }
            };
            callTimer.start();


        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }

    /**
     * Callee side: creates an offer that asks for audio and video, sets it as the local
     * description and sends it to the peer.
     */
    private void sendOffer() {

        peerConnection.createOffer(new SdpBaseObserver("CreateOffer") {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                super.onCreateSuccess(sessionDescription);
                peerConnection.setLocalDescription(new SdpBaseObserver("setLocalDesc"), sessionDescription);
                CallManager.getInstance().sendSessionDescription(peerId
                        , AppPrefs.UserIdPrefs.get(VideoCallActivity.this), sessionDescription);
            }
        }, sdpConstraints);
    }


    /**
     * Returns a capturer for the first front camera that yields one, otherwise the first other
     * camera that does, and null when none does.
     */
    private VideoCapturer createVideoCapturer(CameraEnumerator enumerator) {

        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                CameraVideoCapturer videoCapturer =
                        enumerator.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        Logging.d("VIDEOCAPTURE", "Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                Logging.d("VIDEOCAPTURE", "Creating other camera capturer.");
                CameraVideoCapturer videoCapturer =
                        enumerator.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    /**
     * Stops the timeout and timer first so nothing fires on a closing screen, then detaches from
     * CallManager. It disposes the capturer, peer connection, sources and factory before releasing
     * the renderers and the EGL context they use. Finally it clears the in-call flag.
     */
    @Override
    protected void onDestroy() {

        if (timeoutHandler != null)
            timeoutHandler.removeCallbacks(timeoutRunnable);
        if (callTimer != null)
            callTimer.cancel();
        super.onDestroy();
        if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
        }

        CallManager.getInstance().setSignalingListener(null);
        if (videoCapturer != null)
            videoCapturer.dispose();

        if (peerConnection != null)
            peerConnection.dispose();
        if (videoSource != null)
            videoSource.dispose();
        if (localAudioSource != null)
            localAudioSource.dispose();
        if (peerConnectionFactory != null)
            peerConnectionFactory.dispose();
        if (eglBase != null) {
            smallScreenRenderer.release();
            fullScreenRenderer.release();
            eglBase.release();
        }

        MainActivity.inCall = false;


    }

    /**
     * Handles call status from the peer on the main thread. States 0 to 3 each show a message and
     * close the screen, and other values are ignored. Signals that arrive after destruction or
     * that name a different user are dropped.
     */
    @Override
    public void onCallStateChanged(final JSONObject data) {
        VideoCallActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    int state = data.getInt("state");


                    if (!VideoCallActivity.this.isDestroyed()) {


                        if (data.getInt("userId") != peerId)
                            return;

                        if (state == 0) {//destination not reachable
                            //show no rechable message and finish
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(VideoCallActivity.this
                                            , getResources().getString(R.string.userNotOnline)
                                            , Toast.LENGTH_SHORT)
                                            .show();
                                    VideoCallActivity.this.finish();
                                }
                            }, 2000);

                        } else if (state == 1) {//destination is busy
                            //show destination is busy message and finish
                            String busyText = String.format(getResources().getString(R.string.userIsBusy),
                                    peerName);
                            Toast.makeText(VideoCallActivity.this
                                    , busyText
                                    , Toast.LENGTH_SHORT).show();
                            VideoCallActivity.this.finish();

                        } else if (state == 2) {//destination reject call
                            //show rejected message and finish
                            Toast.makeText(VideoCallActivity.this
                                    , getResources().getString(R.string.callIsReject)
                                    , Toast.LENGTH_SHORT).show();
                            VideoCallActivity.this.finish();

                        } else if (state == 3) {
                            Toast.makeText(VideoCallActivity.this
                                    , getResources().getString(R.string.callCanceled)
                                    , Toast.LENGTH_SHORT).show();
                            VideoCallActivity.this.finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Caller side: the callee's offer becomes the remote description before the answer is built
     * from it. Like the other signals, this is posted to the main thread.
     */
    @Override
    public void onRemoteOfferReceived(final JSONObject data) {
        VideoCallActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (data.getInt("userId") != peerId)
                        return;
                    peerConnection.setRemoteDescription(new SdpBaseObserver("localSetRemote"),
                            new SessionDescription(SessionDescription.Type.OFFER, data.getString("sdp")));

                    createAnswer();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Callee side: sets the caller's answer as the remote description. The type is lowercased
     * before fromCanonicalForm, e.g. "ANSWER" becomes "answer". This runs on the calling thread,
     * not the main thread.
     */
    @Override
    public void onRemoteAnswerReceived(JSONObject data) {
        try {
            if (data.getInt("userId") != peerId)
                return;
            peerConnection.setRemoteDescription(new SdpBaseObserver("localSetRemote"),
                    new SessionDescription(SessionDescription.Type.
                            fromCanonicalForm(data.getString("type").toLowerCase()), data.getString("sdp")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a candidate from the peer, built from three fields: id as the media stream id, label as
     * the m-line index and candidate as the SDP line.
     */
    @Override
    public void onRemoteIceCandidate(JSONObject data) {
        try {
            if (data.getInt("userId") != peerId)
                return;
            String id = data.getString("id");
            int label = data.getInt("label");
            String candidate = data.getString("candidate");
            peerConnection.addIceCandidate(new IceCandidate(id,
                    label, candidate));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The peer ended the call; closing runs onDestroy, which frees the media.
     */
    @Override
    public void onCallEnded() {
        VideoCallActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VideoCallActivity.this.finish();
            }
        });
    }

    /**
     * Only the caller acts here, since the callee already built its connection from the intent.
     * initWebRtc runs before sendCallReady so that peerConnection exists when the offer arrives.
     */
    @Override
    public void onIceServersReceived(final JSONArray servers) {
        VideoCallActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isCaller) {
                    initWebRtc(servers);
                    sendCallReady();
                }
            }
        });

    }

    /**
     * The first press only shows a hint. From the second press on, the call is ended with the peer
     * and the screen closes; e.g. press 1 gives count 1 and returns, press 2 gives count 2 and
     * ends the call.
     */
    @Override
    public void onBackPressed() {
        backPressCount++;
        Toast.makeText(this, getResources().getString(R.string.pressAgineToEndCall), Toast.LENGTH_SHORT).show();

        if (backPressCount < 2) {
            return;
        }

        CallManager.getInstance().endCall(peerId, AppPrefs.UserIdPrefs.get(this));
        super.onBackPressed();
    }
}
