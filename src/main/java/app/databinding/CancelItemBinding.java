package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cam.light.android.R.Id;

public final class CancelItemBinding extends CancelOnlyBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // One mapped slot plus the root at slot 0 means an array of length 2.
        viewIdMap.put(Id.cancelBtn, 1);
    }

    public CancelItemBinding(androidx.databinding.c_2 bindingController, View root) {
        this(bindingController, root, H(bindingController, root, 2, null, viewIdMap));
    }
    private CancelItemBinding(androidx.databinding.c_2 bindingController, View root, Object[] bindings) {
        // Slot 1 must be a TextView and slot 0 a LinearLayout, or the casts throw
        // ClassCastException.
        super(bindingController, root, (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(Id.dataBinding, this);
        F();
    }
    @Override
    public final void B() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean E() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void F() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        I();
    }
}
