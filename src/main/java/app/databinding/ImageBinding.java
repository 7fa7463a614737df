/*
 * Keeps the two views of a single-image layout, the ImageView and its LinearLayout container, for
 * code that sets the picture; 0 observed fields are passed up because no data is watched.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBinding extends ViewDataBinding{

    @NonNull
    public final ImageView img;
    @NonNull
    public final LinearLayout rootLayout;

    public ImageBinding(Object _bindingComponent, View _root, ImageView img,
        LinearLayout rootLayout) {
      super(_bindingComponent, _root, 0);
      this.img = img;
      this.rootLayout = rootLayout;
    }

}
