package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView rightIcon;

  /**
   * leftIcon and rightIcon are both ImageViews, so passing them reversed still compiles. Left
   * comes first.
   */
  public ProfileBaseBinding(Object _bindingComponent, View _root,
      ImageView leftIcon, LinearLayout contentLayout, ImageView rightIcon) {
    super(_bindingComponent, _root, 0);
    this.leftIcon = leftIcon;
    this.contentLayout = contentLayout;
    this.rightIcon = rightIcon;
  }
}
