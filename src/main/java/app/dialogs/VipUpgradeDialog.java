/*
 * Full-screen success animation for a VIP upgrade that closes itself. The Lottie clip starts when
 * the dialog shows, and the animator's end listener dismisses it. The dialog is not cancelable, so
 * back presses and outside taps can't close it early.
 */
package app.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import cam.light.android.R;

import com.airbnb.lottie.LottieAnimationView;

import app.databinding.LottieAnimBinding;

public final class VipUpgradeDialog extends Dialog {
    public final LottieAnimBinding binding;

    public VipUpgradeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.vip_upgrade_success_dialog, null, false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Uses the fade animation rather than the bounce animation the other dialogs use.
        window.getAttributes().windowAnimations = R.style.fadeDialogAnim;
        setCancelable(false);
        LottieAnimationView lottieAnimationView = binding.animView;
        lottieAnimationView.setAnimation("anim/success_vip.json");
        // A repeat count of 1 plays the clip twice, and onAnimationEnd fires only after the last
        // repeat, so the dialog stays up for both plays.
        lottieAnimationView.setRepeatCount(1);
        setOnShowListener(dialog -> binding.animView.playAnimation());
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dismiss();
            }
        });
    }
}
