/*
 * Holds final references to the camera and microphone images, the give button and the root layout,
 * each passed in by a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CamMicBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView camImage;

  @NonNull
  public final LinearLayout giveButton;

  @NonNull
  public final ImageView micImage;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * camImage and micImage are both ImageViews, so passing them reversed still compiles.
   */
  public CamMicBaseBinding(Object _bindingComponent, View _root,
      ImageView camImage, LinearLayout giveButton, ImageView micImage, LinearLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.camImage = camImage;
    this.giveButton = giveButton;
    this.micImage = micImage;
    this.rootLayout = rootLayout;
  }
}
