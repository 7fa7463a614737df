package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cam.light.android.R.Id;

public final class TextScreenBinding extends TextOnlyBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Only slot 1 is mapped. Slot 0 holds the root, which is why the array length is 2.
        viewIdMap.put(Id.textView, 1);
    }

    public TextScreenBinding(androidx.databinding.c_2 bindingController, View root) {
        this(bindingController, root, H(bindingController, root, 2, null, viewIdMap));
    }
    private TextScreenBinding(androidx.databinding.c_2 bindingController, View root, Object[] bindings) {
        super(bindingController, root, (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Keyed tag tying the root to this binding. It is stored apart from the plain tag that was
        // just cleared.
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
