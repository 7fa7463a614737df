/*
 * Holds three TextViews, the accept button, description and reject button, assigned in that
 * parameter order; a subclass must pass its views in the same order or the fields get swapped
 * views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DescButtonsBinding extends ViewDataBinding {

    public DescButtonsBinding(Object obj, View view, TextView textView, TextView textView2, TextView textView3) {
        super(obj, view, 0);
        this.acceptButton = textView;
        this.descText = textView2;
        this.rejectButton = textView3;
    }

    public final TextView acceptButton;
    public final TextView descText;
    public final TextView rejectButton;
}
