/*
 * Holds final references to the camera and gallery button layouts, set once by a subclass
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class GalleryCameraBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cameraButton;

  @NonNull
  public final LinearLayout galleryButton;

  /**
   * Both parameters are LinearLayouts, so passing them reversed still compiles.
   */
  public GalleryCameraBaseBinding(Object _bindingComponent, View _root,
      LinearLayout cameraButton, LinearLayout galleryButton) {
    super(_bindingComponent, _root, 0);
    this.cameraButton = cameraButton;
    this.galleryButton = galleryButton;
  }
}
