/*
 * Binds the video tab layout. The constructor collects five id-mapped views through sViewsWithIds,
 * wraps the included permission panel in a CamMicBinding, and hands all of them to
 * CallLayoutBaseBinding. There are no variables, so the dirty flags only mark whether a rebind is
 * pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import org.webrtc.SurfaceViewRenderer;

import cam.light.android.R;

/**
 * Binding of video_chat_fragment: the video tab. The permission panel is an included
 * permission_require_layout, found by its id and bound by its own CamMicBinding.
 */
public final class VideoChatFragmentBinding extends CallLayoutBaseBinding {

    /**
     * Each id maps to its index in the bindings array. Index 0 is the root's, so the ids take 1 to
     * 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so a rebind counts as pending until executeBindings first runs.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.surfaceView, 3);
        sViewsWithIds.put(R.id.permissionLayout, 4);
        sViewsWithIds.put(R.id.chatContiner, 5);
    }

    public VideoChatFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private VideoChatFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not the slot numbers: slots
        // 5, 1 and 3, then slot 4 wrapped in its own binding, then slot 2.
        super(bindingComponent, root, (FrameLayout) bindings[5], (RelativeLayout) bindings[1],
                (SurfaceViewRenderer) bindings[3], new CamMicBinding(bindingComponent, (View) bindings[4]),
                (ViewPager2) bindings[2]);
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Runs after the base fields are set, so the first rebind request sees a complete binding.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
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
        // No observable fields exist, so a change never triggers a rebind.
        return false;
    }
}
