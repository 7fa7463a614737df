/*
 * Binds the report layout: one mapBindings pass finds a radio group, five radio buttons and two
 * text buttons by id. The group and the two text views go to ReportBaseBinding, while the five
 * buttons are read into locals and dropped. The constructor then tags the root with this binding
 * and requests a rebind, and the dirty flag is the only state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ReportBinding extends ReportBaseBinding {
    
    /**
     * Eight ids take slots 1 to 8; slot 0 receives the root, which must be a LinearLayout.
     */
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(cam.light.android.R.id.optionRadio, 1);
        sViewIds.put(cam.light.android.R.id.nudity, 2);
        sViewIds.put(cam.light.android.R.id.violance, 3);
        sViewIds.put(cam.light.android.R.id.abuse, 4);
        sViewIds.put(cam.light.android.R.id.hateSpeech, 5);
        sViewIds.put(cam.light.android.R.id.spam, 6);
        sViewIds.put(cam.light.android.R.id.cancelBtn, 7);
        sViewIds.put(cam.light.android.R.id.sendBtn, 8);
    }
    public long dirtyFlags = -1;

    public ReportBinding(DataBindingComponent bindingComponent, View root) {
        // Size 9 is one more than the highest slot, 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewIds));
    }

    private ReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are slots 7, 1 and 8, given in the base constructor's order rather than
        // slot order.
        super(bindingComponent, root
                , (TextView) bindings[7]
                , (RadioGroup) bindings[1]
                , (TextView) bindings[8]);
        // The option buttons are only type-checked; the binding does not keep them.
        RadioButton abuse = (RadioButton) bindings[4];
        RadioButton hateSpeech = (RadioButton) bindings[5];
        RadioButton nudity = (RadioButton) bindings[2];
        RadioButton spam = (RadioButton) bindings[6];
        RadioButton violance = (RadioButton) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(cam.light.android.R.id.dataBinding, this);
        // Sets the dirty flag to 1 and requests a pass that calls executeBindings, which sets it
        // back to 0.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void invalidateAll() {

        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
