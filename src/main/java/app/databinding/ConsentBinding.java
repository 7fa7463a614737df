/*
 * Binds a LinearLayout-rooted layout with a description text and accept and reject buttons, all
 * TextViews, exposed through DescButtonsBinding. mapBindings fills four slots from the root: slot
 * 0 is the root and slots 1 to 3 come from viewIdMap's IDs. The private constructor reorders those
 * slots to match the superclass parameters, tags the root with this binding and marks everything
 * dirty. No variables or observed fields exist, so setVariable and onFieldChange always return
 * false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cam.light.android.R;

public final class ConsentBinding extends DescButtonsBinding {
    /**
     * Starts with every bit set, so hasPendingBindings() returns true until invalidateAll() narrows the flags to 1.
     */
    public long mDirtyFlags = -1;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.descText, 1);
        viewIdMap.put(R.id.acceptBtn, 2);
        viewIdMap.put(R.id.rejectBtn, 3);
    }

    public ConsentBinding(androidx.databinding.DataBindingComponent bindingController, View root) {
        this(bindingController, root, mapBindings(bindingController, root, 4, null, viewIdMap));
    }
    private ConsentBinding(androidx.databinding.DataBindingComponent bindingController, View root, Object[] bindings) {
        // Slot 2 (acceptBtn) goes first because the superclass takes accept, description, reject
        // in that order.
        super(bindingController, root, (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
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
