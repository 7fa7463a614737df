/*
 * Wraps a layout whose top view is a LinearLayout and exposes nothing else. It tags that view with
 * this binding and schedules one rebind, which only clears mDirtyFlags.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cam.light.android.R;

public final class LinearRootBindingImpl extends LinearRootBinding {

    public long mDirtyFlags = -1L;

    public LinearRootBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
        // No id map is given and 1 slot is requested, so mapBindings returns only the top view in
        // slot 0, and that view must be a LinearLayout for the cast below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    // Receives the views found by mapBindings; only the root is bound.
    private LinearRootBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        ((LinearLayout) bindings[0]).setTag(null);
        // Runs after the root's plain tag is reset to null; the binding sits under the separate
        // R.id.dataBinding key, from which it can be found later.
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
