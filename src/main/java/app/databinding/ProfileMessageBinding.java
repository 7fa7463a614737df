/*
 * Binds the profile message layout: three child views are found by id and passed to the
 * ProfileBaseBinding constructor, then the root is tagged with this binding and a rebind is
 * requested. The state is a dirty flag that invalidateAll sets to 1 and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ProfileMessageBinding extends ProfileBaseBinding {
    
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(cam.light.android.R.id.profileImg, 1);
        sViewIds.put(cam.light.android.R.id.msgLayout, 2);
        sViewIds.put(cam.light.android.R.id.img, 3);
    }
    public long dirtyFlags = -1;

    public ProfileMessageBinding(DataBindingComponent bindingComponent, View root) {
        // Size 4 covers the root in slot 0 and the ids in slots 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewIds));
    }

    private ProfileMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed as 3, 2, 1, so img comes first and profileImg last, the reverse of
        // the put order above.
        super(bindingComponent, root
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[2]
                , (ImageView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(cam.light.android.R.id.dataBinding, this);
        // Runs after the dirtyFlags initializer has set -1, so the flag stays at 1 until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void invalidateAll() {

        synchronized(this) {
            dirtyFlags = 1;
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
