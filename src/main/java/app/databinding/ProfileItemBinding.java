package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cam.light.android.R.Id;

public final class ProfileItemBinding extends ImageTextBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(Id.profileImg, 1);
        // Image is slot 1 and text is slot 2, matching base order. The array length of 3 stays
        // above slot 2.
        viewIdMap.put(Id.textView, 2);
    }

    public ProfileItemBinding(androidx.databinding.c_2 bindingController, View root) {
        this(bindingController, root, H(bindingController, root, 3, null, viewIdMap));
    }
    private ProfileItemBinding(androidx.databinding.c_2 bindingController, View root, Object[] bindings) {
        super(bindingController, root, (ImageView) bindings[1], (TextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(Id.dataBinding, this);
        // Called last, so every field set by the base constructor exists before the flags are
        // marked.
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
