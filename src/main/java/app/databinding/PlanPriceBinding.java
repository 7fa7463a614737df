/*
 * Binds the plan price layout: one mapBindings pass fills seven slots, the root in slot 0 and six
 * views by id, and all seven go to the PlanPriceBaseBinding constructor. The constructor then tags
 * the root with this binding and requests a rebind. The dirty flag is the only state, and there
 * are no variables or observed fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class PlanPriceBinding extends PlanPriceBaseBinding {
    
    /**
     * Slots 1 to 6 follow the order of these puts; the base constructor receives them in a
     * different order.
     */
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(cam.light.android.R.id.borderBackground, 1);
        sViewIds.put(cam.light.android.R.id.durationText, 2);
        sViewIds.put(cam.light.android.R.id.oneMonthPriceText, 3);
        sViewIds.put(cam.light.android.R.id.discountView, 4);
        sViewIds.put(cam.light.android.R.id.totalPriceText, 5);
        sViewIds.put(cam.light.android.R.id.titleText, 6);
    }
    public long dirtyFlags = -1;

    public PlanPriceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewIds));
    }

    private PlanPriceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 is cast to RelativeLayout and passed as the fifth argument, so the
        // layout's top view must be a RelativeLayout or construction throws ClassCastException.
        super(bindingComponent, root
                , (LinearLayout) bindings[1]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[6]
                , (TextView) bindings[5]);

        discountView.setTag(null);
        // Stores this binding on the root so it can be looked up from the view.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
