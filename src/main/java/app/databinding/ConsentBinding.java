package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cam.light.android.R.Id;

public final class ConsentBinding extends DescButtonsBinding {
    /**
     * Starts with every bit set, so E() returns true until F() narrows the flags to 1.
     */
    public long mDirtyFlags = -1;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(Id.descText, 1);
        viewIdMap.put(Id.acceptBtn, 2);
        viewIdMap.put(Id.rejectBtn, 3);
    }

    public ConsentBinding(androidx.databinding.c_2 bindingController, View root) {
        // The array length of 4 must stay above the highest slot in viewIdMap, which is 3, or
        // reading bindings[3] throws.
        this(bindingController, root, H(bindingController, root, 4, null, viewIdMap));
    }
    private ConsentBinding(androidx.databinding.c_2 bindingController, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 2 is accept, slot 1 is description, slot 3
        // is reject.
        super(bindingController, root, (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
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

    /**
     * The constructor calls this last, after super() has set every view field.
     */
    @Override
    public final void F() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        I();
    }
}
