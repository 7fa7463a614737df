package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cam.light.android.R.Id;

public final class GenderSelectBinding extends GenderGridBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(Id.allBtn, 1);
        viewIdMap.put(Id.allCheck, 2);
        viewIdMap.put(Id.femaleBtn, 3);
        viewIdMap.put(Id.femaleCheck, 4);
        viewIdMap.put(Id.femaleVipIcon, 5);
        viewIdMap.put(Id.maleBtn, 6);
        viewIdMap.put(Id.maleCheck, 7);
        viewIdMap.put(Id.maleVipIcon, 8);
        // Close is slot 9 even though the base class takes it third. The array length of 10 must
        // stay one above it.
        viewIdMap.put(Id.closeBtn, 9);
    }

    public GenderSelectBinding(androidx.databinding.c_2 bindingController, View root) {
        this(bindingController, root, H(bindingController, root, 10, null, viewIdMap));
    }
    private GenderSelectBinding(androidx.databinding.c_2 bindingController, View root, Object[] bindings) {
        // Slots are reordered to base parameter order: 1, 2, 9, 3, 4, 5, 6, 7, 8. Each cast throws
        // if the layout changes that view's type.
        super(bindingController, root, (LinearLayout) bindings[1], (ImageView) bindings[2], (ImageView) bindings[9], (LinearLayout) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5], (LinearLayout) bindings[6], (ImageView) bindings[7], (ImageView) bindings[8]);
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
