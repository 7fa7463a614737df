/*
 * Holds the ViewPager2 of a layout for code that drives it; 0 observed fields are reported.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class PagerBinding extends ViewDataBinding{

    @NonNull
    public final ViewPager2 pager;

    public PagerBinding(Object _bindingComponent, View _root, ViewPager2 pager) {
      super(_bindingComponent, _root, 0);
      this.pager = pager;
    }

}
