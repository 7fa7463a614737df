/*
 * Binds a LinearLayout-rooted pair of gender buttons, exposed as femaleButton and maleButton
 * through GenderButtonsBaseBinding. mapBindings fills three slots, the root at 0, maleBtn at 1 and
 * femaleBtn at 2, and the private constructor passes slot 2 before slot 1 because the superclass
 * takes female first. It then clears the root's tag, stores itself on the root and marks itself
 * dirty; no variables or observed fields are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cam.light.android.R;

public final class GenderButtonsBinding extends GenderButtonsBaseBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.maleBtn, 1);
        viewIdMap.put(R.id.femaleBtn, 2);
    }

    public GenderButtonsBinding(androidx.databinding.DataBindingComponent bindingController, View root) {
        // Three slots are two mapped IDs plus the root.
        this(bindingController, root, mapBindings(bindingController, root, 3, null, viewIdMap));
    }
    private GenderButtonsBinding(androidx.databinding.DataBindingComponent bindingController, View root, Object[] bindings) {
        super(bindingController, root, (LinearLayout) bindings[2], (LinearLayout) bindings[1]);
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
