/*
 * Builds a ChatScreenBinding from an inflated chat layout. The public constructor collects the
 * views by id, and the private one casts them into the base fields, tags the top view with this
 * binding and schedules one rebind. The binding holds no variables or expressions, so the rebind
 * only clears mDirtyFlags. Every method that touches the flag reads or writes it under the
 * instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cam.light.android.R;
import cam.light.android.views.CustomFadingEdgeRecyclerView;

public final class ChatScreenBindingImpl extends ChatScreenBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for the
     * layout's top view, so 11 ids need 12 slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts as -1L, with all bits set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.root, 1);
        sViewsWithIds.put(R.id.recycler, 2);
        sViewsWithIds.put(R.id.bottomMenu, 3);
        sViewsWithIds.put(R.id.bottomMainView, 4);
        sViewsWithIds.put(R.id.chatBtn, 5);
        sViewsWithIds.put(R.id.cameraRotateBtn, 6);
        sViewsWithIds.put(R.id.emojiRecycler, 7);
        sViewsWithIds.put(R.id.chatBoxView, 8);
        sViewsWithIds.put(R.id.sendMsgBtn, 9);
        sViewsWithIds.put(R.id.chatEt, 10);
        sViewsWithIds.put(R.id.blockInputOverlay, 11);
    }

    public ChatScreenBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    // Receives the views found by mapBindings, indexed as in sViewsWithIds.
    private ChatScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical id order while slots follow
        // sViewsWithIds, so blockInputOverlay comes first from slot 11; the top view in slot 0
        // must be a RelativeLayout for the cast that follows.
        super(bindingComponent, root, (RelativeLayout) bindings[11], (LinearLayout) bindings[4],
                (RelativeLayout) bindings[3], (RelativeLayout) bindings[6], (LinearLayout) bindings[8],
                (RelativeLayout) bindings[5], (EditText) bindings[10], (RecyclerView) bindings[7],
                (CustomFadingEdgeRecyclerView) bindings[2], (RelativeLayout) bindings[1],
                (ImageView) bindings[9]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Stores the binding under R.id.dataBinding on the top view so it can be found from that
        // view later; the plain tag cleared just above is a separate slot.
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
