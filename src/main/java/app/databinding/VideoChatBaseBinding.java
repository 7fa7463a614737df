/*
 * Holds final references to thirteen views of a video chat layout, among them a WebRTC renderer, a
 * Lottie animation, a blur switch and several image and text views. A subclass supplies them all
 * in one constructor call, and they are never reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import org.webrtc.SurfaceViewRenderer;

/**
 * Base class for the layout's binding.
 */
public abstract class VideoChatBaseBinding extends ViewDataBinding {

    public final LottieAnimationView anim;

    public final RelativeLayout blurLayout;

    public final SwitchCompat blurSwitch;

    public final LinearLayout connView;

    public final ImageView countryFlag;

    public final TextView countryText;

    public final TextView disableBlurBtn;

    public final ImageView genderImg;

    public final ImageView imageThumb;

    public final LinearLayout infoLayout;

    public final ProgressBar progress;

    public final LinearLayout reportBtn;

    public final SurfaceViewRenderer surfaceView;

    /**
     * Parameters run in alphabetical order of field name, not layout order. Three ImageViews, two
     * TextViews and three LinearLayouts share types, so a misplaced argument still compiles but
     * stores the wrong view.
     */
    public VideoChatBaseBinding(Object bindingComponent, View root
            , LottieAnimationView anim
            , RelativeLayout blurLayout
            , SwitchCompat blurSwitch
            , LinearLayout connView
            , ImageView countryFlag
            , TextView countryText
            , TextView disableBlurBtn
            , ImageView genderImg
            , ImageView imageThumb
            , LinearLayout infoLayout
            , ProgressBar progress
            , LinearLayout reportBtn
            , SurfaceViewRenderer surfaceView) {
        // Zero observed local fields, so ViewDataBinding attaches no change listeners.
        super(bindingComponent, root, 0);
        this.anim = anim;
        this.blurLayout = blurLayout;
        this.blurSwitch = blurSwitch;
        this.connView = connView;
        this.countryFlag = countryFlag;
        this.countryText = countryText;
        this.disableBlurBtn = disableBlurBtn;
        this.genderImg = genderImg;
        this.imageThumb = imageThumb;
        this.infoLayout = infoLayout;
        this.progress = progress;
        this.reportBtn = reportBtn;
        this.surfaceView = surfaceView;
    }
}
