/*
 * Binds a layout whose LinearLayout root holds a TextView with ID cancelBtn, exposed as
 * cancelButton. The public constructor has mapBindings fill a two-slot array from the root, slot 0
 * for the root and slot 1 through viewIdMap, and the private one casts the slots and passes them
 * up. With no variables or observed fields, mDirtyFlags only moves from -1, to 1 on
 * invalidateAll(), to 0 on executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cam.light.android.R;

public final class CancelItemBinding extends CancelOnlyBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.cancelBtn, 1);
    }

    public CancelItemBinding(androidx.databinding.DataBindingComponent bindingController, View root) {
        // The size of 2 is one mapped ID plus the root slot.
        this(bindingController, root, mapBindings(bindingController, root, 2, null, viewIdMap));
    }
    private CancelItemBinding(androidx.databinding.DataBindingComponent bindingController, View root, Object[] bindings) {
        super(bindingController, root, (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
