/*
 * Binds the send status layout: one mapBindings pass finds four views by id and the base class
 * stores them, then the root is tagged with this binding and a rebind is requested. No variables
 * or observed fields exist, so the only state is the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SendStatusBinding extends SendStatusBaseBinding {
    
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(cam.light.android.R.id.progress, 1);
        sViewIds.put(cam.light.android.R.id.img, 2);
        sViewIds.put(cam.light.android.R.id.cancelBtn, 3);
        sViewIds.put(cam.light.android.R.id.sendBtn, 4);
    }
    public long dirtyFlags = -1;

    public SendStatusBinding(DataBindingComponent bindingComponent, View root) {
        // Size 5 holds the root in slot 0, then progress, img, cancelBtn and sendBtn in slots 1 to
        // 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewIds));
    }

    private SendStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 4 are both cast to TextView and go to cancelBtn and sendBtn; swapping them
        // would compile and store each button in the wrong field.
        super(bindingComponent, root
                , (TextView) bindings[3]
                , (ImageView) bindings[2]
                , (ProgressBar) bindings[1]
                , (TextView) bindings[4]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(cam.light.android.R.id.dataBinding, this);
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
            // Any non-zero value, including the initial -1, counts as pending.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
