/*
 * Finds four ids under a LinearLayout top view and casts them into PhotoViewerBinding. It then
 * tags the top view with this binding and schedules one rebind. The binding has no variables, so
 * the rebind only clears mDirtyFlags, and setVariable and onFieldChange return false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.zoom.ZoomImageView;

import cam.light.android.R;

public final class PhotoViewerBindingImpl extends PhotoViewerBinding {

    /**
     * Ids take slots 1 to 4 in this order; slot 0 is the top view, so 5 slots are requested.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.closeBtn, 1);
        sViewsWithIds.put(R.id.photoView, 2);
        sViewsWithIds.put(R.id.shareBtn, 3);
        sViewsWithIds.put(R.id.saveBtn, 4);
    }

    public PhotoViewerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // Receives the views found by mapBindings, indexed as in sViewsWithIds.
    private PhotoViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4 and 3 are passed in that order because the base takes saveBtn before shareBtn,
        // while the map gives shareBtn slot 3 and saveBtn slot 4; both are LinearLayouts, so a
        // swap would not fail the cast.
        super(bindingComponent, root, (ImageView) bindings[1], (ZoomImageView) bindings[2],
                (LinearLayout) bindings[4], (LinearLayout) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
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
