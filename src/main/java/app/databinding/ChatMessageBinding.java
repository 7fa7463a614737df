/*
 * Binds the chat message layout: the constructor finds four child views by id in one mapBindings
 * pass, hands them to the base class, tags the root with this binding and requests a rebind. With
 * no variables or observed fields, rebinding only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public final class ChatMessageBinding extends ChatMessageBaseBinding {
    
    /**
     * Slots 1 to 4 belong to the four ids, and slot 0 receives the root.
     */
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(cam.light.android.R.id.profileImg, 1);
        sViewIds.put(cam.light.android.R.id.msgLayout, 2);
        sViewIds.put(cam.light.android.R.id.msgText, 3);
        sViewIds.put(cam.light.android.R.id.msgTranslateText, 4);
    }
    public long dirtyFlags = -1;

    public ChatMessageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewIds));
    }

    /**
     * Arguments follow the base constructor's parameter order rather than slot order: slot 2 comes
     * first, and slot 1, the profile image, comes last.
     */
    private ChatMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (LinearLayout) bindings[2]
                , (EmojiconTextView) bindings[3]
                , (EmojiconTextView) bindings[4]
                , (ImageView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Storing this under the dataBinding tag lets the binding be found later from the root
        // view.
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
