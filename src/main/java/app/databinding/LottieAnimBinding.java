/*
 * Holds the one LottieAnimationView of a layout for code that plays it; the constructor stores the
 * view given by a subclass and reports 0 observed fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieAnimBinding extends ViewDataBinding{

    @NonNull
    public final LottieAnimationView animView;

    public LottieAnimBinding(Object _bindingComponent, View _root, LottieAnimationView animView) {
      super(_bindingComponent, _root, 0);
      this.animView = animView;
    }

}
