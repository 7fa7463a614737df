/*
 * Holds two TextViews, cancel then ok in parameter order, as final fields; the 0 passed up means
 * no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {

    public TwoTextBinding(Object obj, View view, TextView textView, TextView textView2) {
        super(obj, view, 0);
        this.cancelButton = textView;
        this.okButton = textView2;
    }

    public final TextView cancelButton;
    public final TextView okButton;
}
