/*
 * Binds the emoji image layout: two image views are found by id and stored in the base class, then
 * the root is tagged with this binding and a rebind is requested. The only state is a dirty flag,
 * which executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class EmojiImageBinding extends EmojiImageBaseBinding {
    
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(cam.light.android.R.id.profileImg, 1);
        sViewIds.put(cam.light.android.R.id.emojiImg, 2);
    }
    public long dirtyFlags = -1;

    public EmojiImageBinding(DataBindingComponent bindingComponent, View root) {
        // Size 3 holds the root in slot 0, the profile image in slot 1 and the emoji image in slot
        // 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewIds));
    }

    private EmojiImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Both casts are to ImageView, so swapping slots 1 and 2 would still compile but would
        // store each view in the other's field.
        super(bindingComponent, root
                , (ImageView) bindings[2]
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
        // No variables exist, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
