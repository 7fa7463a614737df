/*
 * Binds a RelativeLayout-rooted row with a country name TextView, a check ImageView and a flag
 * ImageView, exposed through ImageTextImageBinding. mapBindings fills four slots, the root at 0
 * and the three IDs at 1 to 3 as viewIdMap lists them, and the private constructor casts them and
 * passes them in the superclass order. Construction ends with invalidateAll(), and
 * executeBindings() only clears mDirtyFlags because no data is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cam.light.android.R;

public final class CountryItemBinding extends ImageTextImageBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.countryNameText, 1);
        viewIdMap.put(R.id.check, 2);
        viewIdMap.put(R.id.flagImg, 3);
    }

    public CountryItemBinding(androidx.databinding.DataBindingComponent bindingController, View root) {
        this(bindingController, root, mapBindings(bindingController, root, 4, null, viewIdMap));
    }
    private CountryItemBinding(androidx.databinding.DataBindingComponent bindingController, View root, Object[] bindings) {
        // Order is check (slot 2), name (slot 1), flag (slot 3); a view of another type under one
        // of these IDs makes the cast throw ClassCastException.
        super(bindingController, root, (ImageView) bindings[2], (TextView) bindings[1], (ImageView) bindings[3]);
        ((RelativeLayout) bindings[0]).setTag(null);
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
