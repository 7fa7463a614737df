/*
 * Holds six views of one screen: two LinearLayout buttons (countryBtn, genderBtn), two ImageViews,
 * a LottieAnimationView and a TextView, for code that wires up clicks and images. A subclass
 * passes each view into the constructor, which stores it in a final field. 0 observed fields are
 * reported.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class MeetScreenBinding extends ViewDataBinding{

    @NonNull
    public final LottieAnimationView animView;
    @NonNull
    public final LinearLayout countryBtn;
    @NonNull
    public final LinearLayout genderBtn;
    @NonNull
    public final ImageView meetCountryImg;
    @NonNull
    public final ImageView meetGenderImg;
    @NonNull
    public final TextView startChatBtn;

    /**
     * Parameters run in alphabetical order of the layout ids, with animView coming from id anim.
     */
    public MeetScreenBinding(Object _bindingComponent, View _root, LottieAnimationView animView,
        LinearLayout countryBtn, LinearLayout genderBtn, ImageView meetCountryImg,
        ImageView meetGenderImg, TextView startChatBtn) {
      super(_bindingComponent, _root, 0);
      this.animView = animView;
      this.countryBtn = countryBtn;
      this.genderBtn = genderBtn;
      this.meetCountryImg = meetCountryImg;
      this.meetGenderImg = meetGenderImg;
      this.startChatBtn = startChatBtn;
    }

}
