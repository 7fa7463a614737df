/*
 * Holds the sixteen views of a settings layout as final fields: four LinearLayout rows, three
 * SwitchCompats, three ImageViews, five TextViews and a CardView. They are set once in the
 * constructor, and the 0 passed up means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBinding extends ViewDataBinding {

    /**
     * Parameters are not grouped by type: the third TextView, text2, comes between switch1 and
     * layout2, and the CardView comes between icon2 and switch2, so a caller must match each
     * position to its field exactly.
     */
    public SettingsBinding(Object obj, View view, LinearLayout linearLayout, SwitchCompat switchCompat, ImageView imageView, TextView textView, LinearLayout linearLayout2, ImageView imageView2, TextView textView2, SwitchCompat switchCompat2, TextView textView3, LinearLayout linearLayout3, ImageView imageView3, CardView cardView, SwitchCompat switchCompat3, LinearLayout linearLayout4, TextView textView4, TextView textView5) {
        super(obj, view, 0);
        this.layout0 = linearLayout;
        this.switch0 = switchCompat;
        this.icon0 = imageView;
        this.text0 = textView;
        this.layout1 = linearLayout2;
        this.icon1 = imageView2;
        this.text1 = textView2;
        this.switch1 = switchCompat2;
        this.text2 = textView3;
        this.layout2 = linearLayout3;
        this.icon2 = imageView3;
        this.card = cardView;
        this.switch2 = switchCompat3;
        this.layout3 = linearLayout4;
        this.text3 = textView4;
        this.text4 = textView5;
    }

    public final CardView card;
    public final ImageView icon0;
    public final ImageView icon1;
    public final ImageView icon2;
    public final LinearLayout layout0;
    public final LinearLayout layout1;
    public final LinearLayout layout2;
    public final LinearLayout layout3;
    public final SwitchCompat switch0;
    public final SwitchCompat switch1;
    public final SwitchCompat switch2;
    public final TextView text0;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
}
