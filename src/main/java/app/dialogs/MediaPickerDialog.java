/*
 * Source picker for an image. The gallery and camera buttons get listeners that hold this dialog
 * and read its context and launchers. Both launchers come from the caller, so the results of
 * picking or capturing are handled outside this dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBindingUtil;

import cam.light.android.R;

import app.databinding.GalleryCameraBaseBinding;
import app.main.ViewUtils;

import java.io.File;

public final class MediaPickerDialog extends Dialog {


    /**
     * Supplied by the caller already registered, since the click handlers call launch on it
     * directly.
     */
    public final ActivityResultLauncher<Intent> galleryLauncher;
    /**
     * Reset to null at the start of each camera tap and set once the capture file exists. It stays
     * null when file creation fails.
     */
    public File photoFile;
    public final ActivityResultLauncher<Intent> cameraLauncher;

    public final Context context;

    public MediaPickerDialog(Context context, ActivityResultLauncher<Intent> galleryLauncher, ActivityResultLauncher<Intent> cameraLauncher) {
        super(context);
        this.context = context;
        this.cameraLauncher = cameraLauncher;
        this.galleryLauncher = galleryLauncher;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Kept as a local only, since the dialog needs no view references after the buttons are
        // wired.
        GalleryCameraBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pick_media_dialog, null, false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        window.getAttributes().windowAnimations = R.style.bounceDialogAnim;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // context must be an Activity for this cast.
        int screenWidth = ViewUtils.getScreenWidth((Activity) context);
        int dialogWidth;
        // The width is capped at 350 dp. At density 3 a 1080 px screen gets 1050 px, while a 960
        // px screen, narrower than 350 dp, gets 864 px.
        if (screenWidth > ViewUtils.dpToPx(350, context)) {
            dialogWidth = (int) ViewUtils.dpToPx(350, context);
        } else {
            dialogWidth = (int) (screenWidth * 0.9);
        }

        window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        window.setGravity(Gravity.CENTER);


        binding.galleryButton.setOnClickListener(new GalleryPickListener(this));
        binding.cameraButton.setOnClickListener(new CameraCaptureListener(this));
    }
}
