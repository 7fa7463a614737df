/*
 * Binds the VIP plans layout: one mapBindings pass finds five views by id and hands them to the
 * base class, then the root is tagged with this binding and a rebind is requested. The dirty flag
 * is the only state, since there are no variables or observed fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class VipPlansBinding extends VipPlansBaseBinding {
    
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(cam.light.android.R.id.adsPager, 1);
        sViewIds.put(cam.light.android.R.id.adsText, 2);
        sViewIds.put(cam.light.android.R.id.plans, 3);
        sViewIds.put(cam.light.android.R.id.getVipBtn, 4);
        sViewIds.put(cam.light.android.R.id.subClearlyText, 5);
    }
    public long dirtyFlags = -1;

    public VipPlansBinding(DataBindingComponent bindingComponent, View root) {
        // Size 6 is the root in slot 0 plus five id slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewIds));
    }

    private VipPlansBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is passed before slot 3 because the base constructor lists getVipBtn before
        // plans.
        super(bindingComponent, root
                , (ViewPager2) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[5]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(cam.light.android.R.id.dataBinding, this);
        // Sets the flag from its initial -1 to 1 and schedules a pass that calls executeBindings.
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
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
