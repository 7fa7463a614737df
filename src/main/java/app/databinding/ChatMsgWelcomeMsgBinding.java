/*
 * Data binding for a layout with no variables. The constructor maps the view tree, tags the root
 * view with this binding and schedules a first rebind. After that, the dirty flags only record
 * whether a rebind is pending, because executeBindings has nothing to write.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cam.light.android.R;

/**
 * Binding of chat_msg_welcome_msg, the welcome row of the text chat. Only the top view is bound.
 */
public final class ChatMsgWelcomeMsgBinding extends LinearRootBinding {

    /**
     * -1 sets every bit, so a rebind reads as pending from construction onward.
     */
    public long mDirtyFlags = -1L;

    public ChatMsgWelcomeMsgBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot and no id map, so bindings holds only the root, at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ChatMsgWelcomeMsgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass. hasPendingBindings stays false until the next
            // invalidateAll.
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
        // No variable is declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
