/*
 * Holds an icon ImageView, a socialButton LinearLayout and a textUrl TextView, assigned in that
 * parameter order and set once; the 0 passed up means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileSocialBinding extends ViewDataBinding {

    public ProfileSocialBinding(Object obj, View view, ImageView imageView, LinearLayout linearLayout, TextView textView) {
        super(obj, view, 0);
        this.icon = imageView;
        this.socialButton = linearLayout;
        this.textUrl = textView;
    }

    public final ImageView icon;
    public final LinearLayout socialButton;
    public final TextView textUrl;
}
