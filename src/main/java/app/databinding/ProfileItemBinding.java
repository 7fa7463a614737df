/*
 * Binds a LinearLayout-rooted row with an ImageView and a TextView, exposed as profileImg and
 * textView through ImageTextBinding. mapBindings fills three slots, the root at 0, profileImg at 1
 * and textView at 2, and here the slot order matches the superclass parameters. Construction
 * clears the root's tag, stores the binding on the root and calls invalidateAll(); no variables or
 * observed fields are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cam.light.android.R;

public final class ProfileItemBinding extends ImageTextBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.profileImg, 1);
        viewIdMap.put(R.id.textView, 2);
    }

    public ProfileItemBinding(androidx.databinding.DataBindingComponent bindingController, View root) {
        this(bindingController, root, mapBindings(bindingController, root, 3, null, viewIdMap));
    }
    private ProfileItemBinding(androidx.databinding.DataBindingComponent bindingController, View root, Object[] bindings) {
        super(bindingController, root, (ImageView) bindings[1], (TextView) bindings[2]);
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
        // The lock keeps this write from racing with hasPendingBindings() and executeBindings(),
        // which touch the same field under the same monitor.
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
