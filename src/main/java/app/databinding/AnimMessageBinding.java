/*
 * Binds the animated message layout: one mapBindings pass finds the three child views by id, the
 * base class stores them, the root is tagged with this binding and a rebind is requested. Pending
 * state is a single flag that invalidateAll raises and executeBindings clears, since the layout
 * has no variables or observed fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimMessageBinding extends AnimMessageBaseBinding {
    
    /**
     * Each id maps to its slot in the mapBindings result; slot 0 is kept for the root, so the id
     * slots run from 1 to 3.
     */
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(cam.light.android.R.id.profileImg, 1);
        sViewIds.put(cam.light.android.R.id.msgLayout, 2);
        sViewIds.put(cam.light.android.R.id.anim, 3);
    }
    /**
     * Starts at -1, with all bits set, and the constructor's invalidateAll then sets it to 1.
     */
    public long dirtyFlags = -1;

    public AnimMessageBinding(DataBindingComponent bindingComponent, View root) {
        // Size 4 is the root in slot 0 plus the three id slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewIds));
    }

    private AnimMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (LottieAnimationView) bindings[3]
                , (LinearLayout) bindings[2]
                , (ImageView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(cam.light.android.R.id.dataBinding, this);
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
        // No layout variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
