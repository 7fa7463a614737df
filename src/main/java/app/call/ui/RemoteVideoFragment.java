/*
 * Shows the remote peer's video page and blurs frames in which no face is found. onAttach caches
 * the host activity and the call fragment; onCreateView inflates the layout and resetLayout
 * returns it to the waiting state, with spinner and animation shown and video, info and blur
 * hidden. FrameCaptureListener gets rendered frames, runs face detection on the UI thread and, for
 * a faceless frame, posts LoadImageRunnable to show a blurred copy.
 */
package app.call.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.VideoChatBaseBinding;
import app.dialogs.ReportVideoDialog;
import app.main.FragmentNavigator;
import app.main.Preferences;
import app.main.ViewUtils;
import app.videochat.model.CallUserInfo;

import cam.light.android.R;
import cam.light.android.activities.MainActivity;

import org.webrtc.EglRenderer;

public class RemoteVideoFragment extends Fragment {

    // constants
    public static final int defaultMode = 0;

    /**
     * The call screen fragment, taken from the navigator; it is null if the navigator was not set
     * at attach time.
     */
    public VideoChatFragment callFragment;

    public MainActivity activity;

    public Context context;

    public CallUserInfo chatModel;

    public VideoChatBaseBinding binding;

    /**
     * Report dialog opened by PreviewDialogClickListener, which checks it for null.
     */
    public ReportVideoDialog previewDialog;

    /**
     * When true, resetLayout detaches frameListener from the remote renderer.
     */
    public boolean frameListenerAdded = false;

    /**
     * One listener instance per fragment, so resetLayout can remove the same object it was added
     * as.
     */
    public final FrameCaptureListener frameListener = new FrameCaptureListener(this);

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be MainActivity, or this cast throws. callFragment stays null until
        // navigator is set.
        this.activity = (MainActivity) context;
        FragmentNavigator navigator = activity.navigator;
        callFragment = navigator != null ? navigator.videoChatFragment : null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.remote_video_view, container, false);

        // Called here so a freshly inflated view starts in the waiting state.
        resetLayout();

        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (binding != null) {
            // Releases the remote renderer; skipped when the view was never created.
            binding.surfaceView.release();
        }
    }

    public final void resetLayout() {

        // Calls before onAttach are ignored; after it, binding is dereferenced, so onCreateView
        // must have run.
        if (context == null) return;

        // Dropping the peer model makes the page forget the previous peer.
        this.chatModel = null;

        if (ViewUtils.isRtl(context)) {
            binding.getRoot().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            binding.getRoot().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        binding.infoLayout.setVisibility(View.GONE);
        binding.connView.setVisibility(View.GONE);
        binding.progress.setVisibility(View.VISIBLE);
        binding.surfaceView.setVisibility(View.GONE);
        binding.imageThumb.setVisibility(View.GONE);
        binding.anim.setVisibility(View.VISIBLE);

        // Clearing the listener leaves the report button inert until another listener is set.
        binding.reportBtn.setOnClickListener(null);

        if (frameListenerAdded) {
            binding.surfaceView.removeFrameListener(frameListener);
        }

        binding.blurLayout.setVisibility(View.GONE);
    }

    public static final class FrameCaptureListener implements EglRenderer.FrameListener {

        public final RemoteVideoFragment fragment;

        public FrameCaptureListener(RemoteVideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFrame(Bitmap frame) {
            // switch to main thread
            fragment.activity.runOnUiThread(new FaceDetectRunnable(this, frame));
        }

        public static final class FaceDetectRunnable implements Runnable {

            public final FrameCaptureListener listener;

            public final Bitmap sourceBitmap;

            public FaceDetectRunnable(FrameCaptureListener listener, Bitmap bitmap) {
                this.listener = listener;
                this.sourceBitmap = bitmap;
            }

            @Override
            public void run() {

                RemoteVideoFragment fragment = listener.fragment;

                // android.media.FaceDetector only accepts RGB_565 bitmaps, so an immutable copy in
                // that format is made.
                Bitmap workingBitmap = sourceBitmap.copy(Bitmap.Config.RGB_565, false);

                int width = workingBitmap.getWidth();
                int height = workingBitmap.getHeight();

                // Searches for at most one face, since one hit is enough to skip the blur.
                FaceDetector faceDetector = new FaceDetector(width, height, 1);
                FaceDetector.Face[] faces = new FaceDetector.Face[1];

                int numberFaces = faceDetector.findFaces(workingBitmap, faces);

                // no face is found
                if (numberFaces == 0) {

                    // The overlay's first child must be an ImageView, or this cast fails.
                    ImageView imageView = (ImageView) fragment.binding.blurLayout.getChildAt(0);

                    // This already runs on the UI thread, so runOnUiThread executes the runnable
                    // at once.
                    fragment.activity.runOnUiThread(new LoadImageRunnable(fragment, workingBitmap, imageView));
                }

                // These listeners are set again on every processed frame, whether a face was found
                // or not.
                fragment.binding.disableBlurBtn.setOnClickListener(new HideViewClickListener(fragment));

                // The switch is set from the saved preference; on the first frame no listener is
                // attached yet, so loading the value does not save it back.
                fragment.binding.blurSwitch.setChecked(Preferences.BlurEffectSetting.isBlurEffectEnabled(fragment.context));
                fragment.binding.blurSwitch.setOnCheckedChangeListener(new BlurSettingListener(fragment));

            }
        }
    }
}
