/*
 * Binds the video chat layout: one mapBindings pass finds fourteen views by id, thirteen are
 * handed to the base class, and one text view is read into a local and dropped. The constructor
 * then tags the root with this binding and requests a rebind. There are no variables or observed
 * fields, so the only state is a dirty flag that invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import org.webrtc.SurfaceViewRenderer;

public final class VideoChatBinding extends VideoChatBaseBinding {
    
    /**
     * Slots 1 to 14 follow the put order; slot 0 receives the root, which must be a
     * RelativeLayout.
     */
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(cam.light.android.R.id.anim, 1);
        sViewIds.put(cam.light.android.R.id.imageThumb, 2);
        sViewIds.put(cam.light.android.R.id.surfaceView, 3);
        sViewIds.put(cam.light.android.R.id.blurLayout, 4);
        sViewIds.put(cam.light.android.R.id.disableBlurBtn, 5);
        sViewIds.put(cam.light.android.R.id.blurSwitch, 6);
        sViewIds.put(cam.light.android.R.id.progress, 7);
        sViewIds.put(cam.light.android.R.id.connView, 8);
        sViewIds.put(cam.light.android.R.id.connText, 9);
        sViewIds.put(cam.light.android.R.id.infoLayout, 10);
        sViewIds.put(cam.light.android.R.id.genderImg, 11);
        sViewIds.put(cam.light.android.R.id.countryText, 12);
        sViewIds.put(cam.light.android.R.id.countryFlag, 13);
        sViewIds.put(cam.light.android.R.id.reportBtn, 14);
    }
    public long dirtyFlags = -1;

    public VideoChatBinding(DataBindingComponent bindingComponent, View root) {
        // Size 15 is the highest slot, 14, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewIds));
    }

    private VideoChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order, so the slots are taken out
        // of sequence: countryFlag is slot 13 but the fifth argument, and surfaceView is slot 3
        // but the last.
        super(bindingComponent, root
                , (LottieAnimationView) bindings[1]
                , (RelativeLayout) bindings[4]
                , (SwitchCompat) bindings[6]
                , (LinearLayout) bindings[8]
                , (ImageView) bindings[13]
                , (TextView) bindings[12]
                , (TextView) bindings[5]
                , (ImageView) bindings[11]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[10]
                , (ProgressBar) bindings[7]
                , (LinearLayout) bindings[14]
                , (SurfaceViewRenderer) bindings[3]);
        // Only type-checked; the binding does not keep this view.
        TextView connText = (TextView) bindings[9];
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(cam.light.android.R.id.dataBinding, this);
        // The field initializers have already set dirtyFlags to -1; this lowers it to 1 and asks
        // for a pass that will call executeBindings.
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
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }
}
