/*
 * Holds the views of a three-option selector: an all, a female and a male LinearLayout, each with
 * a check ImageView, vip icons for the female and male options, and a close ImageView.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class GenderGridBinding extends ViewDataBinding {

    /**
     * Parameters come grouped per option, button then check then icon, with the close button
     * wedged between the all check and the female button, so callers must follow this exact order.
     */
    public GenderGridBinding(Object obj, View view, LinearLayout linearLayout, ImageView imageView, ImageView imageView2, LinearLayout linearLayout2, ImageView imageView3, ImageView imageView4, LinearLayout linearLayout3, ImageView imageView5, ImageView imageView6) {
        super(obj, view, 0);
        this.allButton = linearLayout;
        this.allCheck = imageView;
        this.closeButton = imageView2;
        this.femaleButton = linearLayout2;
        this.femaleCheck = imageView3;
        this.femaleVipIcon = imageView4;
        this.maleButton = linearLayout3;
        this.maleCheck = imageView5;
        this.maleVipIcon = imageView6;
    }

    public final LinearLayout allButton;
    public final ImageView allCheck;
    public final ImageView closeButton;
    public final LinearLayout femaleButton;
    public final ImageView femaleCheck;
    public final ImageView femaleVipIcon;
    public final LinearLayout maleButton;
    public final ImageView maleCheck;
    public final ImageView maleVipIcon;
}
