/*
 * Binds the send dialog layout without keeping any child views: mapBindings finds seven views by
 * id, each is cast to check its type, and only the root is passed to EmptyBaseBinding. The root is
 * then tagged with this binding and a rebind is requested. The dirty flag is the only state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class SendDialogBinding extends EmptyBaseBinding {
    
    /**
     * Seven ids take slots 1 to 7, and slot 0 receives the root.
     */
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(cam.light.android.R.id.titleText, 1);
        sViewIds.put(cam.light.android.R.id.anim, 2);
        sViewIds.put(cam.light.android.R.id.progress, 3);
        sViewIds.put(cam.light.android.R.id.errorImg, 4);
        sViewIds.put(cam.light.android.R.id.timerText, 5);
        sViewIds.put(cam.light.android.R.id.sendBtn, 6);
        sViewIds.put(cam.light.android.R.id.cancelBtn, 7);
    }
    public long dirtyFlags = -1;

    public SendDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Size 8 is the root slot plus seven id slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewIds));
    }

    private SendDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes only the component and the root, so no view is stored on this
        // object.
        super(bindingComponent, root);
        // These views are only type-checked; the binding does not keep them.
        LottieAnimationView anim = (LottieAnimationView) bindings[2];
        TextView cancelBtn = (TextView) bindings[7];
        ImageView errorImg = (ImageView) bindings[4];
        ProgressBar progress = (ProgressBar) bindings[3];
        TextView sendBtn = (TextView) bindings[6];
        TextView timerText = (TextView) bindings[5];
        TextView titleText = (TextView) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding under the dataBinding key on the root, so the binding can be found
        // from that view.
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
        // A non-zero value means a rebind is still owed; after the constructor this stays true
        // until executeBindings runs.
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
