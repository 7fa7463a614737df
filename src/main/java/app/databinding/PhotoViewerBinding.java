/*
 * Holds a photo viewer's four views: a close ImageView, a zoomable ZoomImageView, and save and
 * share LinearLayout buttons, for code that shows the image and handles taps. A subclass supplies
 * them in this constructor's order, and 0 observed fields are reported.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.zoom.ZoomImageView;

public abstract class PhotoViewerBinding extends ViewDataBinding{

    @NonNull
    public final ImageView closeBtn;
    @NonNull
    public final ZoomImageView photoView;
    @NonNull
    public final LinearLayout saveBtn;
    @NonNull
    public final LinearLayout shareBtn;

    public PhotoViewerBinding(Object _bindingComponent, View _root, ImageView closeBtn,
        ZoomImageView photoView, LinearLayout saveBtn, LinearLayout shareBtn) {
      super(_bindingComponent, _root, 0);
      this.closeBtn = closeBtn;
      this.photoView = photoView;
      this.saveBtn = saveBtn;
      this.shareBtn = shareBtn;
    }

}
