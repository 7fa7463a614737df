/*
 * Hosts a random video chat. onCreateView builds the WebRtcSocketManager and PagerController, then
 * checks or requests camera and microphone permissions. Once both are granted, either at once or
 * through permissionLauncher and updatePermissionUi, startLocalVideo creates the CallSession and
 * the chat overlay; it does this only once. nextCall ends the current call, captures the local
 * frame as base64, and emits NextCall over the socket with the saved filters. onPause and onResume
 * stop and restart camera capture, and onDestroy disposes every WebRTC resource the session holds.
 */
package app.call.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import cam.light.android.R;
import cam.light.android.activities.MainActivity;

import app.databinding.CallLayoutBaseBinding;
import app.dialogs.ChatExitDialog;
import app.main.Preferences;
import app.meet.socket.WebRtcJoinListener;
import app.meet.socket.WebRtcMessageListener;
import app.meet.socket.WebRtcSignalListener;
import app.meet.socket.WebRtcSocketManager;
import app.meet.socket.WebRtcTextListener;
import app.settings.UpgradeFragment;
import app.ui.listeners.ShowNavBarRunnable;
import app.webrtc.AudioRouteManager;
import app.webrtc.CallSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import io.socket.client.Socket;
import org.webrtc.EglBase;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public class VideoChatFragment extends UpgradeFragment {
    public static final int defaultIndex;
    public CallLayoutBaseBinding binding;
    /**
     * True between onPause and onResume.
     */
    public boolean paused = false;
    public Context context;
    public SurfaceViewRenderer localVideo;
    public MainActivity activity;
    public WebRtcSocketManager signaling;
    public CallSession rtcManager;
    public VideoMsgFragment videoMsgFragment;
    /**
     * Maps each permission name to whether it is granted. checkPermissions rebuilds it and the
     * launcher result replaces it; updatePermissionUi reads it, so one of those must have run
     * first.
     */
    public Map<String, Boolean> permissionResults;
    /**
     * Created on the first back press during an active call and reused afterwards.
     */
    public ChatExitDialog exitDialog;
    public PagerController pagerController;

    static {
        defaultIndex = 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be a MainActivity, or this cast throws ClassCastException.
        this.activity = (MainActivity) context;
    }

    public VideoChatFragment() {
        super();
    }
    
    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. The returned grant map replaces permissionResults, and the UI
     * is then updated from it.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    permissionResults = result;
                    updatePermissionUi();
                }
            }
    );

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.video_chat_fragment,
                container, false);

        // Pans the window for the soft keyboard instead of resizing it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        activity.runOnUiThread(new ShowNavBarRunnable(activity));

        localVideo = binding.surfaceView;
        signaling = new WebRtcSocketManager(context);
        // signalingListener and pagerListener are field initializers, so both already exist when
        // they are handed over here.
        signaling.host = signalingListener;
        pagerController = new PagerController(context, binding.pager, getChildFragmentManager(), getLifecycle(), pagerListener);

        // If both permissions are already granted, video starts now and the permission panel is
        // hidden. Otherwise the launcher's callback decides through updatePermissionUi.
        if (this.checkPermissions()) {
            startLocalVideo();
            binding.innerBinding.rootLayout.setVisibility(View.GONE);
        } else {
            // Request camera and microphone permissions
            String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            };
            permissionLauncher.launch(permissions);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The meeting is ended on the socket before the media objects below are torn down.
        if (signaling != null) {
            signaling.endMeet();
        }
    
        // Each session resource is null-checked separately, so a partly built session is still
        // released piece by piece.
        if (rtcManager != null) {
            final AudioRouteManager manager = rtcManager.audioRouteManager;
            
            if(manager != null) {

                // The headset receiver is unregistered from the same context stored in
                // AudioRouteManager.
                if(manager.headsetReceiver != null)
                    manager.context.unregisterReceiver(manager.headsetReceiver);
            }

            final EglBase eglBase = rtcManager.eglBase;

            if (eglBase != null) {
                eglBase.release();
            }

            final SurfaceTextureHelper surfaceHelper = rtcManager.surfaceTextureHelper;

            if (surfaceHelper != null) {
                surfaceHelper.dispose();
            }

            final VideoTrack videoTrack = rtcManager.videoTrack;

            if (videoTrack != null) {
                videoTrack.dispose();
            }

            final MediaStreamTrack audioTrack = rtcManager.audioTrack;

            if (audioTrack != null) {
                audioTrack.dispose();
            }

            final VideoSource videoSource = rtcManager.videoSource;

            if (videoSource != null) {
                videoSource.dispose();
            }

            final PeerConnectionFactory factory = rtcManager.factory;

            if (factory != null) {
                factory.dispose();
            }

            final VideoCapturer capturer = rtcManager.videoCapturer;

            if (capturer != null) {
                capturer.dispose();
            }
        }

        // Releases the local renderer; binding is null if the view was never created.
        if (binding != null) {
            binding.surfaceView.release();
        }
    }

    @Override
    public void onPause() {
        paused = true;
        if (rtcManager != null) {
            VideoCapturer videoCapturer = rtcManager.videoCapturer;
            if (videoCapturer != null) {
                try {
                    videoCapturer.stopCapture();
                    // Clearing the flag tells onResume that capture must be restarted.
                    rtcManager.capturing = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Grants are re-read because the user may have changed them in the settings screen opened
        // by giveButton. updatePermissionUi then starts video or shows the panel again.
        this.checkPermissions();
        updatePermissionUi();

        // Capture restarts only when a session exists and was stopped. The flag is set before
        // startCapture is called with 640x640 at 30 fps.
        if (rtcManager != null && !rtcManager.capturing) {
            final VideoCapturer capturer = rtcManager.videoCapturer;
            if (capturer != null) {
               rtcManager.capturing = true;
               capturer.startCapture(640, 640, 30);
            
            }
        }
    }

    /**
     * Checks run in order: an open chat box is closed first, then an active call asks for exit
     * confirmation, then a pager away from page 0 goes back to it. Returning false lets the caller
     * handle back. Example: on page 2 with no active call and the chat box closed, this scrolls to
     * page 0 and returns true.
     */
    @Override
    public final boolean handleBackPressed() {

        if (videoMsgFragment != null) {
            if (videoMsgFragment.dismissOverlay())
                return true;
        }

        if (rtcManager != null) {

            if (rtcManager.isActive()) {

                if (exitDialog == null) {
                    exitDialog = new ChatExitDialog(
                            context,
                            new ReadyListener(this));
                }

                if (!exitDialog.isShowing()) {
                    exitDialog.show();
                }
                return true;
            }
        }

        if (pagerController.pager.getCurrentItem() != 0) {
            pagerController.scrollToFirst();
            return true;
        }

        return false;
    }

    /**
     * Built at construction, so it already exists when onCreateView passes it to PagerController.
     */
    public final PagerController.PagerListener pagerListener = new PagerHandler(this);

    /**
     * Built at construction, so it already exists when onCreateView assigns it to signaling.host.
     */
    public final WebRtcSocketManager.WebRtcHost signalingListener = new CallHost(this);

    /** Lets the pager's callbacks reach this fragment. */
    public static final class PagerHandler implements PagerController.PagerListener {
        public final VideoChatFragment fragment;

        public PagerHandler(VideoChatFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** Lets the video socket's listeners reach this fragment. */
    public static final class CallHost implements WebRtcSocketManager.WebRtcHost {
        public final VideoChatFragment fragment;

        public CallHost(VideoChatFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * A missing or null entry counts as not granted because of Boolean.TRUE.equals. When both are
     * granted, the panel is hidden and startLocalVideo runs, which does nothing once a session
     * exists. Otherwise each permission gets a check or error icon, and giveButton opens the app
     * settings. Example: camera granted and mic refused shows the camera check and the mic error
     * icon.
     */
    public final void updatePermissionUi() {
        boolean camera = Boolean.TRUE.equals(permissionResults.get(Manifest.permission.CAMERA));
        boolean mic = Boolean.TRUE.equals(permissionResults.get(Manifest.permission.RECORD_AUDIO));
        if (camera && mic) {
            binding.innerBinding.rootLayout.setVisibility(View.GONE);
            startLocalVideo();
        } else {
            binding.innerBinding.rootLayout.setVisibility(View.VISIBLE);

            binding.innerBinding.camImage.setImageResource(
                    Boolean.TRUE.equals(permissionResults.get(Manifest.permission.CAMERA))
                            ? R.drawable.check
                            : R.drawable.error_icon
            );

            binding.innerBinding.micImage.setImageResource(
                    Boolean.TRUE.equals(permissionResults.get(Manifest.permission.RECORD_AUDIO))
                            ? R.drawable.check
                            : R.drawable.error_icon
            );

            binding.innerBinding.giveButton
                    .setOnClickListener(new AppSettingsClickListener(this));
        }
    }

    /**
     * Checks through the application context and, as a side effect, stores both results in a fresh
     * permissionResults map. Returns true only when both are granted.
     */
    public final boolean checkPermissions() {
        int cameraPermissionCheck = ContextCompat.checkSelfPermission(
                context.getApplicationContext(),
                Manifest.permission.CAMERA);

        int recordAudioPermissionCheck = ContextCompat.checkSelfPermission(
                context.getApplicationContext(),
                Manifest.permission.RECORD_AUDIO);

        permissionResults = new HashMap<>();
        permissionResults.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED == cameraPermissionCheck);
        permissionResults.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED == recordAudioPermissionCheck);
        return PackageManager.PERMISSION_GRANTED == recordAudioPermissionCheck && PackageManager.PERMISSION_GRANTED == cameraPermissionCheck;
    }

    /**
     * Needs rtcManager, videoMsgFragment and signaling set, so it only works after startLocalVideo
     * has run. The current call and chat are reset first. The match request is then sent from the
     * frame callback, which runs later.
     */
    public final void nextCall() {
        Log.e("RemoteVideoControle", "get next video");
        rtcManager.stopCall();
        videoMsgFragment.endCall();

        binding.surfaceView.getCurrentViewFrameBase64(new SurfaceViewRenderer.Base64Callback() {
            @Override
            public void onBase64(final String base64) {
                // Nothing is sent while the socket is disconnected. The payload carries the
                // country only if a country filter is saved, plus meetType (default "all") and the
                // frame. Example: type "f" and no country gives keys meetType and base64.
                if (signaling.socket.connected()) {
                    WebRtcSocketManager manager = signaling;
                    String type = Preferences.getString2(context, "meetVideoType", "all");
                    String filter = Preferences.getString2(context, "meetVideoCountry", "");
                    JSONObject object = new JSONObject();
                    try {
                        if (!filter.isEmpty()) {
                            object.put("country", filter);
                        }
                        object.put("meetType", type);
                        object.put("base64", base64);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Socket socket = manager.socket;
                    // register the socket handlers once
                    if (!socket.hasListeners("findMeet")) {
                        socket.on("findMeet", new WebRtcJoinListener(manager));
                    }
                    if (!socket.hasListeners("webrtc")) {
                        socket.on("webrtc", new WebRtcSignalListener(manager));
                    }
                    if (!socket.hasListeners("leaveCall")) {
                        socket.on("leaveCall", new WebRtcTextListener(manager));
                    }
                    if (!socket.hasListeners("chatMsg")) {
                        socket.on("chatMsg", new WebRtcMessageListener(manager));
                    }
                    // Emitted after the handlers are in place, so the findMeet listener exists by
                    // the time a reply can arrive.
                    socket.emit("NextCall", object);
                }
            }
        });

        ((Activity) videoMsgFragment.context).runOnUiThread(new SearchingTextRunnable(videoMsgFragment));
    }

    /**
     * Runs its body only once, guarded by rtcManager being null. It adds the chat overlay with a
     * ChatSender listener, watches layout changes, enables swiping, and builds the CallSession
     * with the socket manager and pager controller.
     */
    public final void startLocalVideo() {
        if (rtcManager == null) {
            videoMsgFragment = new VideoMsgFragment();
            videoMsgFragment.listener = new ChatSender(this);
            FragmentManager fragmentManager = getChildFragmentManager();
            // commit() schedules the transaction rather than running it, so the overlay's view is
            // not ready right after this line.
            fragmentManager.beginTransaction().add(R.id.chatContiner, videoMsgFragment).commit();

            // listen for screen layout changes
            binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this));

            pagerController.pager.setUserInputEnabled(true);

            rtcManager = new CallSession(context, signaling, pagerController);

            SurfaceViewRenderer localVideo = binding.surfaceView;

            // The renderer is initialised with the session's EGL context before it becomes a sink,
            // then mirrored. Without a video track, only a toast is shown.
            if (rtcManager.videoTrack != null) {
                // init VideoRenderer
                localVideo.init(rtcManager.eglBase.getEglBaseContext(), null);
                rtcManager.videoTrack.addSink(localVideo);
                localVideo.setMirror(true);
            } else {
                Toast.makeText(rtcManager.context, "Can't init local video track", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
