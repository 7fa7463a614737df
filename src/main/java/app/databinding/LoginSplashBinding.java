/*
 * Holds the seven views of a login splash layout as final fields, set once in the constructor: two
 * RelativeLayout buttons, a FallingView, a terms TextView, a TypeWriterView, a VideoView and a
 * LottieAnimationView.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

import cam.light.android.views.TypeWriterView;
import cam.light.android.views.fallview.FallingView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LoginSplashBinding extends ViewDataBinding {

    /**
     * Parameter order is facebookButton, googleButton, snowView, termsButton, typeWriterView,
     * videoView, waveView, which does not follow the subclass's slot numbers.
     */
    public LoginSplashBinding(Object obj, View view, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, FallingView fallingView, TextView textView, TypeWriterView typeWriterView, VideoView videoView, LottieAnimationView lottieAnimationView) {
        super(obj, view, 0);
        this.facebookButton = relativeLayout;
        this.googleButton = relativeLayout2;
        this.snowView = fallingView;
        this.termsButton = textView;
        this.typeWriterView = typeWriterView;
        this.videoView = videoView;
        this.waveView = lottieAnimationView;
    }

    public final RelativeLayout facebookButton;
    public final RelativeLayout googleButton;
    public final FallingView snowView;
    public final TextView termsButton;
    public final TypeWriterView typeWriterView;
    public final VideoView videoView;
    public final LottieAnimationView waveView;
}
