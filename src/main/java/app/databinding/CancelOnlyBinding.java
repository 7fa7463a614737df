/*
 * Holds the single cancel TextView for subclasses; the 0 passed up means the binding tracks no
 * observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CancelOnlyBinding extends ViewDataBinding {

    public CancelOnlyBinding(Object obj, View view, TextView textView) {
        super(obj, view, 0);
        this.cancelButton = textView;
    }

    public final TextView cancelButton;
}
