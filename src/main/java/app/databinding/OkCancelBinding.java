package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cam.light.android.R.Id;

public final class OkCancelBinding extends TwoTextBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(Id.okBtn, 1);
        // OK is slot 1 and cancel is slot 2. The array length of 3 must stay above slot 2.
        viewIdMap.put(Id.cancelBtn, 2);
    }

    public OkCancelBinding(androidx.databinding.c_2 bindingController, View root) {
        this(bindingController, root, H(bindingController, root, 3, null, viewIdMap));
    }
    private OkCancelBinding(androidx.databinding.c_2 bindingController, View root, Object[] bindings) {
        // Slot 2 is passed first because the base class takes cancel before OK.
        super(bindingController, root, (TextView) bindings[2], (TextView) bindings[1]);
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
