/*
 * Holds two LinearLayouts, female then male in parameter order; the final fields are set once and
 * the 0 passed up means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class GenderButtonsBaseBinding extends ViewDataBinding {

    public GenderButtonsBaseBinding(Object obj, View view, LinearLayout linearLayout, LinearLayout linearLayout2) {
        super(obj, view, 0);
        this.femaleButton = linearLayout;
        this.maleButton = linearLayout2;
    }

    public final LinearLayout femaleButton;
    public final LinearLayout maleButton;
}
