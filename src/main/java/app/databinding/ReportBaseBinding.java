/*
 * Keeps final references to cancel and send TextViews and a RadioGroup of options, passed in by a
 * subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base class for the layout's binding.
 */
public abstract class ReportBaseBinding extends ViewDataBinding {

    public final TextView cancelBtn;

    public final RadioGroup optionGroup;

    public final TextView sendBtn;

    /**
     * cancelBtn and sendBtn are both TextViews, so reversing them still compiles.
     */
    public ReportBaseBinding(Object bindingComponent, View root
            , TextView cancelBtn
            , RadioGroup optionGroup
            , TextView sendBtn) {
        super(bindingComponent, root, 0);
        this.cancelBtn = cancelBtn;
        this.optionGroup = optionGroup;
        this.sendBtn = sendBtn;
    }
}
