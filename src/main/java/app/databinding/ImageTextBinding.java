/*
 * Holds an ImageView and a TextView, exposed as profileImg and textView and set once in the
 * constructor; the 0 passed up means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

    public ImageTextBinding(Object obj, View view, ImageView imageView, TextView textView) {
        super(obj, view, 0);
        this.profileImg = imageView;
        this.textView = textView;
    }

    public final ImageView profileImg;
    public final TextView textView;
}
