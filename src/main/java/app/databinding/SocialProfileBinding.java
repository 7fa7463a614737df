package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cam.light.android.R.Id;

public final class SocialProfileBinding extends ProfileSocialBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(Id.profileImg, 1);
        viewIdMap.put(Id.socialBtn, 2);
        viewIdMap.put(Id.icon, 3);
        // Slots run from 1 to 4, so the array length of 5 in the public constructor must stay one
        // above the largest slot.
        viewIdMap.put(Id.textUrl, 4);
    }

    public SocialProfileBinding(androidx.databinding.c_2 bindingController, View root) {
        this(bindingController, root, H(bindingController, root, 5, null, viewIdMap));
    }
    private SocialProfileBinding(androidx.databinding.c_2 bindingController, View root, Object[] bindings) {
        // Arguments follow base-class order (icon, button row, URL text), which are slots 3, 2 and
        // 4.
        super(bindingController, root, (ImageView) bindings[3], (LinearLayout) bindings[2], (TextView) bindings[4]);
        // the profile image is looked up but not exposed
        ImageView profileImage = (ImageView) bindings[1];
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
