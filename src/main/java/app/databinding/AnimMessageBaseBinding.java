/*
 * Keeps final references to an animation view, a message container and a profile image. A subclass
 * constructor supplies all three once, in that parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Base class for the layout's binding.
 */
public abstract class AnimMessageBaseBinding extends ViewDataBinding {

    public final LottieAnimationView anim;

    public final LinearLayout msgLayout;

    public final ImageView profileImg;

    public AnimMessageBaseBinding(Object bindingComponent, View root
            , LottieAnimationView anim
            , LinearLayout msgLayout
            , ImageView profileImg) {
        // Zero observed local fields, so ViewDataBinding sets up no change listeners.
        super(bindingComponent, root, 0);
        this.anim = anim;
        this.msgLayout = msgLayout;
        this.profileImg = profileImg;
    }
}
