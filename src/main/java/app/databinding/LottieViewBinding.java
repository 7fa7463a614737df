/*
 * Holds a layout's LottieAnimationView, stored as animation, for code that drives it; a subclass
 * supplies the view, and 0 observed fields are reported because no data is watched.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieViewBinding extends ViewDataBinding{

    @NonNull
    public final LottieAnimationView animation;

    public LottieViewBinding(Object _bindingComponent, View _root,
        LottieAnimationView animation) {
      super(_bindingComponent, _root, 0);
      this.animation = animation;
    }

}
