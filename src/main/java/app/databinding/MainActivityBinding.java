/*
 * Binds a RelativeLayout-rooted main screen holding a fragmentContiner FrameLayout, a
 * MyBottomNavigationView and a bannedContiner FrameLayout, exposed through MainContainerBinding.
 * mapBindings fills four slots, the root at 0 and the three IDs at 1 to 3. The root itself is
 * passed up as rootLayout, so its tag is cleared through that field after the super call. No
 * variables or observed fields are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cam.light.android.R;
import cam.light.android.views.MyBottomNavigationView;

public final class MainActivityBinding extends MainContainerBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.fragmentContiner, 1);
        viewIdMap.put(R.id.navView, 2);
        viewIdMap.put(R.id.bannedContiner, 3);
    }

    public MainActivityBinding(androidx.databinding.DataBindingComponent bindingController, View root) {
        this(bindingController, root, mapBindings(bindingController, root, 4, null, viewIdMap));
    }
    private MainActivityBinding(androidx.databinding.DataBindingComponent bindingController, View root, Object[] bindings) {
        // Slot 3 goes first as bannedContainer, and slot 0, the root, goes last as rootLayout,
        // matching the superclass order.
        super(bindingController, root, (FrameLayout) bindings[3], (FrameLayout) bindings[1], (MyBottomNavigationView) bindings[2], (RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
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
