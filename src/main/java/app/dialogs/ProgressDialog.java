/*
 * Full-screen transparent loading overlay with a looping Lottie animation. The animation starts in
 * the show listener and is cancelled in the dismiss listener. Without that cancel, the endlessly
 * repeating animation would keep running after the window closes. The overlay is not cancelable,
 * so back presses and outside taps don't close it.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import cam.light.android.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import app.databinding.LottieViewBinding;

public final class ProgressDialog extends Dialog {
    public final LottieViewBinding binding;

    public ProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.loading_dialog, null, false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getAttributes().windowAnimations = R.style.bounceDialogAnim;
        setCancelable(false);
        binding.animation.setAnimation("anim/loading_new.json");
        // INFINITE keeps repeating until cancelAnimation runs in the dismiss listener.
        binding.animation.setRepeatCount(LottieDrawable.INFINITE);
        setOnShowListener(dialog -> binding.animation.playAnimation());
        setOnDismissListener(dialog -> {
            // stop the running animation
            LottieAnimationView animationView = binding.animation;
            animationView.cancelAnimation();
        });
    }

    /** Shows the overlay (the older version's name for show()). */
    public void showLoading() {
        show();
    }

    /** Closes the overlay if it is showing (the older version's name). */
    public void hideLoading() {
        // Skips dismiss when the overlay isn't showing, so callers can invoke this from both
        // success and error paths.
        if (isShowing()) {
            dismiss();
        }
    }
}
