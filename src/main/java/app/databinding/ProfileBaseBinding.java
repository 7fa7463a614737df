package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView img;

  @NonNull
  public final LinearLayout msgLayout;

  @NonNull
  public final ImageView profileImg;

  /**
   * img and profileImg are both ImageViews, so passing them reversed still compiles. img comes
   * first.
   */
  public ProfileBaseBinding(Object _bindingComponent, View _root,
      ImageView img, LinearLayout msgLayout, ImageView profileImg) {
    super(_bindingComponent, _root, 0);
    this.img = img;
    this.msgLayout = msgLayout;
    this.profileImg = profileImg;
  }
}
