/*
 * Binds a four-view dialog layout (deleteTxt, deleteEt, confirmBtn, cancelBtn) to the
 * EditTextBinding base, then tags the top view with this binding and schedules a rebind that only
 * clears mDirtyFlags. It takes no variables and watches no fields, so setVariable and
 * onFieldChange always return false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cam.light.android.R;

public final class DeleteAccountDialogBindingImpl extends EditTextBinding {

    /**
     * Four ids take slots 1 to 4, so mapBindings is asked for 5 slots, with slot 0 being the
     * layout's top view.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.deleteTxt, 1);
        sViewsWithIds.put(R.id.deleteEt, 2);
        sViewsWithIds.put(R.id.confirmBtn, 3);
        sViewsWithIds.put(R.id.cancelBtn, 4);
    }

    public DeleteAccountDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // Receives the views found by mapBindings, indexed as in sViewsWithIds.
    private DeleteAccountDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed as 4, 3, 2, 1, that is cancelBtn, confirmBtn, deleteEt, deleteTxt, in
        // alphabetical id order; the top view in slot 0 must be a RelativeLayout or the cast after
        // this throws.
        super(bindingComponent, root, (TextView) bindings[4], (TextView) bindings[3], (EditText) bindings[2],
                (TextView) bindings[1]);
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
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
