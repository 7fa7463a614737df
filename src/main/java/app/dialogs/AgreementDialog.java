/*
 * Builds an untitled, centred dialog that fills the width, with a bounce animation over a
 * transparent window. Its two buttons either record acceptance and close, or close and end the
 * app's activities.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import app.databinding.DescButtonsBinding;
import app.main.Preferences;

import cam.light.android.R;

/**
 * User agreement shown by MainActivity while "AgreementConfirmation" is "0". It cannot be
 * cancelled: accepting stores "1" so it is not asked again; rejecting closes the app.
 */
public final class AgreementDialog extends Dialog {
    public final Activity activity;
    public final DescButtonsBinding binding;

    public AgreementDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Must precede setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.confirm_aggrement_dialog, null, false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        window.getAttributes().windowAnimations = R.style.bounceDialogAnim;
        // The transparent window background lets the layout's own shape show. The width fills the
        // screen and the height wraps the content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back and outside taps are ignored, so only the two buttons can close it.
        setCancelable(false);
        window.setGravity(Gravity.CENTER);
        binding.descText.setText(R.string.agreement_text);
        binding.acceptButton.setOnClickListener(view -> {
            Preferences.saveString(activity, "AgreementConfirmation", "1");
            dismiss();
        });
        binding.rejectButton.setOnClickListener(view -> {
            // Dismisses first, so the window is gone before finishAffinity finishes this activity
            // and those below it with the same affinity.
            dismiss();
            activity.finishAffinity();
        });
    }
}
