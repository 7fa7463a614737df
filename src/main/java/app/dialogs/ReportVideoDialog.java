/*
 * Dialog for reporting a video call partner with a snapshot. Two WebRTC frame listeners receive
 * bitmaps. The remote one hands its frame to SetBitmapRunnable on the UI thread, which stores it
 * as shownBitmap and swaps the spinner for the image; the local one stores its frame straight into
 * localBitmap. ReportVideoSendClickListener needs both bitmaps and videoReport before it sends.
 * dismiss detaches both listeners, then clears the bitmaps and report target and restores the
 * spinner, so the next showing starts like a new dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import app.call.ui.PreviewDialogCallback;
import app.databinding.SendStatusBaseBinding;
import cam.light.android.R;
import app.videochat.model.CallUserInfo;

import org.webrtc.EglRenderer;
import org.webrtc.SurfaceViewRenderer;

public final class ReportVideoDialog extends Dialog {

    public final ReportVideoCallback callback;
    public final Context context;
    public final SendStatusBaseBinding binding;
    /**
     * dismiss detaches the renderers only when they are non-null.
     */
    public SurfaceViewRenderer localRenderer;
    public SurfaceViewRenderer remoteRenderer;
    /**
     * Latest remote frame as displayed; null until one arrives.
     */
    public Bitmap shownBitmap;
    public Bitmap localBitmap;
    /**
     * The user being reported; its id becomes reportId in the request.
     */
    public CallUserInfo videoReport;
    public ProgressDialog loadingDialog;
    /**
     * The view update goes through runOnUiThread because views may only be changed on the UI
     * thread; context must be an Activity for the cast.
     */
    public final EglRenderer.FrameListener remoteFrameListener = new EglRenderer.FrameListener() {
        @Override
        public final void onFrame(Bitmap bitmap) {
            ReportVideoDialog d = ReportVideoDialog.this;
            Activity a = ((Activity) d.context);
            a.runOnUiThread(new SetBitmapRunnable(d,bitmap));
        }
    };
    public final EglRenderer.FrameListener localFrameListener = new EglRenderer.FrameListener() {
        @Override
        public final void onFrame(Bitmap bitmap) {
            ReportVideoDialog d = ReportVideoDialog.this;
            // Only stores the frame and touches no view, so nothing is posted.
            d.localBitmap =bitmap;
        }
    };

    public ReportVideoDialog(Context context, PreviewDialogCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SendStatusBaseBinding d = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.report_video_dialog, null, false);
        this.binding = d;
        setContentView(d.getRoot());

        getWindow().getAttributes().windowAnimations = R.style.bounceDialogAnim;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        getWindow().setGravity(Gravity.CENTER);
        // While these are null the send button does nothing.
        shownBitmap = null;
        localBitmap = null;
        videoReport = null;

// Ensure the initial state of the UI
        d.progress.setVisibility(View.VISIBLE);
        d.img.setVisibility(View.INVISIBLE);
        d.img.setImageBitmap(null); // Clear any old image

        d.cancelBtn.setOnClickListener(new DismissClickListener(this));
        d.sendBtn.setOnClickListener(new ReportVideoSendClickListener(this));

    }


    @Override
    public final void dismiss() {
        // Remove the frame listeners to stop receiving new frames
        if (remoteRenderer != null) {
            // Listeners are removed before the fields are cleared below, so new frames stop
            // refilling them.
            remoteRenderer.removeFrameListener(remoteFrameListener);
        }
        if (localRenderer != null) {
            localRenderer.removeFrameListener(localFrameListener);
        }

        super.dismiss();

        // Mirrors the constructor's starting state, so a reused dialog shows the spinner again.
        this.shownBitmap = null;
        this.localBitmap = null;
        this.videoReport = null;
        binding.progress.setVisibility(View.VISIBLE);
        binding.img.setVisibility(View.INVISIBLE);
        binding.img.setImageBitmap(null);
    }

    /**
     * This interface has no methods. ReportVideoResponseListener casts the callback to
     * PreviewDialogCallback.
     */
    public interface ReportVideoCallback {
    }
}
