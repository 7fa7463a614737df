/*
 * Binds a LinearLayout-rooted pair of ok and cancel TextViews, exposed through TwoTextBinding.
 * mapBindings fills three slots: the root at 0, okBtn at 1 and cancelBtn at 2. The private
 * constructor passes slot 2 before slot 1 because the superclass takes cancel first, then tags the
 * root with this binding and calls invalidateAll(). setVariable and onFieldChange always return
 * false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cam.light.android.R;

public final class OkCancelBinding extends TwoTextBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.okBtn, 1);
        viewIdMap.put(R.id.cancelBtn, 2);
    }

    public OkCancelBinding(androidx.databinding.DataBindingComponent bindingController, View root) {
        this(bindingController, root, mapBindings(bindingController, root, 3, null, viewIdMap));
    }
    private OkCancelBinding(androidx.databinding.DataBindingComponent bindingController, View root, Object[] bindings) {
        super(bindingController, root, (TextView) bindings[2], (TextView) bindings[1]);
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
            // True from construction until the next executeBindings(), because mDirtyFlags is -1,
            // then 1, and only executeBindings() sets it to 0.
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
