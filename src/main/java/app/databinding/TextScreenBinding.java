/*
 * Binds a LinearLayout-rooted screen whose only mapped view is the TextView with ID textView,
 * exposed through TextOnlyBinding. mapBindings fills two slots, the root at 0 and the TextView at
 * 1. The private constructor passes slot 1 up, clears the root's tag, stores itself on the root
 * and calls invalidateAll(). Since nothing is bound, executeBindings() only resets mDirtyFlags to
 * 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cam.light.android.R;

public final class TextScreenBinding extends TextOnlyBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.textView, 1);
    }

    public TextScreenBinding(androidx.databinding.DataBindingComponent bindingController, View root) {
        this(bindingController, root, mapBindings(bindingController, root, 2, null, viewIdMap));
    }
    private TextScreenBinding(androidx.databinding.DataBindingComponent bindingController, View root, Object[] bindings) {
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
        // Never requests a rebind, as the binding registered no observable fields.
        return false;
    }
}
