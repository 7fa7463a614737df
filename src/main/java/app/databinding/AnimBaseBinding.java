/*
 * Holds a final reference to one Lottie animation view for a layout binding; a subclass finds the
 * view and passes it in, and no observed fields are registered.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Base class for the layout's binding.
 */
public abstract class AnimBaseBinding extends ViewDataBinding {

    public final LottieAnimationView anim;

    public AnimBaseBinding(Object bindingComponent, View root
            , LottieAnimationView anim) {
        super(bindingComponent, root, 0);
        this.anim = anim;
    }
}
