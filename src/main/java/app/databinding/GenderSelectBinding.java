/*
 * Binds a LinearLayout-rooted selector with all, female and male options plus a close button,
 * exposed through GenderGridBinding. mapBindings fills ten slots: the root at 0 and viewIdMap's
 * nine IDs at 1 to 9. The private constructor casts each slot and passes them in the superclass
 * order, then clears the root's tag, stores itself on the root and marks itself dirty. No
 * variables or observed fields exist, so only the dirty flag changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cam.light.android.R;

public final class GenderSelectBinding extends GenderGridBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.allBtn, 1);
        viewIdMap.put(R.id.allCheck, 2);
        viewIdMap.put(R.id.femaleBtn, 3);
        viewIdMap.put(R.id.femaleCheck, 4);
        viewIdMap.put(R.id.femaleVipIcon, 5);
        viewIdMap.put(R.id.maleBtn, 6);
        viewIdMap.put(R.id.maleCheck, 7);
        viewIdMap.put(R.id.maleVipIcon, 8);
        viewIdMap.put(R.id.closeBtn, 9);
    }

    public GenderSelectBinding(androidx.databinding.DataBindingComponent bindingController, View root) {
        this(bindingController, root, mapBindings(bindingController, root, 10, null, viewIdMap));
    }
    private GenderSelectBinding(androidx.databinding.DataBindingComponent bindingController, View root, Object[] bindings) {
        // closeBtn sits at slot 9 yet is passed third, after allCheck (slot 2), because the
        // superclass takes it there; the other slots go in order 1 to 8.
        super(bindingController, root, (LinearLayout) bindings[1], (ImageView) bindings[2], (ImageView) bindings[9], (LinearLayout) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5], (LinearLayout) bindings[6], (ImageView) bindings[7], (ImageView) bindings[8]);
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
