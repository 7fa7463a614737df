/*
 * Groups two LinearLayout buttons (countryBtn, genderBtn) with their ImageViews, a
 * LottieAnimationView, a WebRTC SurfaceViewRenderer and a ViewPager2. A subclass supplies these
 * views in constructor order, and the constructor stores each one once in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import org.webrtc.SurfaceViewRenderer;

/**
 * Holds the tutorial screen views, with no variables to observe.
 */
public abstract class TutorialBaseBinding extends ViewDataBinding{

    @NonNull
    public final LinearLayout countryBtn;
    @NonNull
    public final LottieAnimationView waitAnim;
    @NonNull
    public final ImageView meetCountryImg;
    @NonNull
    public final ImageView meetGenderImg;
    @NonNull
    public final SurfaceViewRenderer surfaceView;
    @NonNull
    public final ViewPager2 pagerView;
    @NonNull
    public final LinearLayout genderBtn;

    /**
     * Parameters run countryBtn, genderBtn, waitAnim and on to pagerView, unlike the field order
     * above, so a subclass must follow this list and not the fields; the 0 below means no observed
     * fields.
     */
    public TutorialBaseBinding(Object _bindingComponent, View _root, LinearLayout countryBtn,
        LinearLayout genderBtn, LottieAnimationView waitAnim, ImageView meetCountryImg,
        ImageView meetGenderImg, SurfaceViewRenderer surfaceView, ViewPager2 pagerView) {
      super(_bindingComponent, _root, 0);
      this.countryBtn = countryBtn;
      this.genderBtn = genderBtn;
      this.waitAnim = waitAnim;
      this.meetCountryImg = meetCountryImg;
      this.meetGenderImg = meetGenderImg;
      this.surfaceView = surfaceView;
      this.pagerView = pagerView;
    }

}
