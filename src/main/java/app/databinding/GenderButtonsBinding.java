package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cam.light.android.R.Id;

public final class GenderButtonsBinding extends GenderButtonsBaseBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(Id.maleBtn, 1);
        // Male is slot 1 and female is slot 2, the reverse of base order. An array length of 3
        // covers both plus the root.
        viewIdMap.put(Id.femaleBtn, 2);
    }

    public GenderButtonsBinding(androidx.databinding.c_2 bindingController, View root) {
        this(bindingController, root, H(bindingController, root, 3, null, viewIdMap));
    }
    private GenderButtonsBinding(androidx.databinding.c_2 bindingController, View root, Object[] bindings) {
        // Slot 2 goes first because the base class takes female before male.
        super(bindingController, root, (LinearLayout) bindings[2], (LinearLayout) bindings[1]);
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
