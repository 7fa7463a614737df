package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import cam.light.android.R;

import app.databinding.GalleryCameraBaseBinding;
import app.main.ViewUtils;

import java.io.File;

/**
 * Gallery-or-camera picker. It holds both result launchers and the camera output file that its
 * listeners use.
 */
public final class AppConstants extends Dialog {


    public final androidx.activity.result.c_2<Intent> galleryLauncher;
    /**
     * Set by CameraCaptureListener. Dismissing the dialog does not clear it.
     */
    public File photoFile;
    public final androidx.activity.result.c_2<Intent> cameraLauncher;
    public static final int NO_REQUEST = 0;

    public final Context context;

    public AppConstants(Context context, androidx.fragment.app.q_2 galleryFragment, androidx.fragment.app.q_2 cameraFragment) {
        super(context);
        this.context = context;
        // Both constructor arguments are cast. An object of another type throws ClassCastException
        // here.
        cameraLauncher = (androidx.activity.result.c_2) cameraFragment;
        galleryLauncher = (androidx.activity.result.c_2) galleryFragment;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        GalleryCameraBaseBinding binding = (GalleryCameraBaseBinding) androidx.databinding.d_2.c(LayoutInflater.from(context), R.layout.pick_media_dialog, null);
        setContentView(binding.G);
        Window window = getWindow();
        window.getAttributes().windowAnimations = R.style.bounceDialogAnim;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Requires an Activity context.
        int screenWidth = ViewUtils.getScreenWidth((Activity) context);
        int dialogWidth;
        // Raw pixel width is compared with 350, and the cap is 350 dp. At density 3 a 1080 px
        // screen gets 1050 px, while a 320 px screen gets 288 px.
        if (screenWidth > 350) {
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
