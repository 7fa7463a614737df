/*
 * Binds a LinearLayout-rooted profile block with a socialBtn LinearLayout, an icon ImageView and a
 * textUrl TextView, exposed through ProfileSocialBinding. mapBindings fills five slots: the root
 * at 0 and viewIdMap's four IDs at 1 to 4, profileImg included. The private constructor passes
 * slots 3, 2 and 4 up in the superclass order, then clears the root's tag, stores itself on the
 * root and calls invalidateAll(). No variables or observed fields are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cam.light.android.R;

public final class SocialProfileBinding extends ProfileSocialBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.profileImg, 1);
        viewIdMap.put(R.id.socialBtn, 2);
        viewIdMap.put(R.id.icon, 3);
        viewIdMap.put(R.id.textUrl, 4);
    }

    public SocialProfileBinding(androidx.databinding.DataBindingComponent bindingController, View root) {
        // The count of five covers the root and all four IDs in viewIdMap; mapBindings needs it at
        // least that large to hold slot 4.
        this(bindingController, root, mapBindings(bindingController, root, 5, null, viewIdMap));
    }
    private SocialProfileBinding(androidx.databinding.DataBindingComponent bindingController, View root, Object[] bindings) {
        super(bindingController, root, (ImageView) bindings[3], (LinearLayout) bindings[2], (TextView) bindings[4]);
        // the profile image is looked up but not exposed
        ImageView profileImage = (ImageView) bindings[1];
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
        return false;
    }
}
