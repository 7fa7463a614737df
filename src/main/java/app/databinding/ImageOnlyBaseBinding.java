/*
 * Holds a final reference to a single ImageView, supplied by a subclass constructor, and observes
 * no fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageOnlyBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView img;

  public ImageOnlyBaseBinding(Object _bindingComponent, View _root,
      ImageView img) {
    super(_bindingComponent, _root, 0);
    this.img = img;
  }
}
