/*
 * Holds a check ImageView, a country name TextView and a flag ImageView, assigned in that
 * parameter order; subclasses must pass their views in the same order to keep each field on the
 * right view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextImageBinding extends ViewDataBinding {

    public ImageTextImageBinding(Object obj, View view, ImageView imageView, TextView textView, ImageView imageView2) {
        super(obj, view, 0);
        this.check = imageView;
        this.countryNameText = textView;
        this.flagImg = imageView2;
    }

    public final ImageView check;
    public final TextView countryNameText;
    public final ImageView flagImg;
}
