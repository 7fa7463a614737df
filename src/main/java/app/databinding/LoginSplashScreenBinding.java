/*
 * Binds a RelativeLayout-rooted login splash screen to the seven views declared in
 * LoginSplashBinding. The public constructor has mapBindings fill eight slots from the root, slot
 * 0 for the root and slots 1 to 7 for viewIdMap's IDs. The private constructor casts each slot to
 * its view type and passes them up in the superclass order. It then clears the root's tag, stores
 * itself on the root and calls invalidateAll(), which sets mDirtyFlags to 1 and asks for a rebind.
 * No variables or observed fields are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cam.light.android.R;
import cam.light.android.views.TypeWriterView;
import cam.light.android.views.fallview.FallingView;

import com.airbnb.lottie.LottieAnimationView;

public final class LoginSplashScreenBinding extends LoginSplashBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.videoView, 1);
        viewIdMap.put(R.id.LoginFacebookBtn, 2);
        viewIdMap.put(R.id.LoginGoogleBtn, 3);
        viewIdMap.put(R.id.termsBtn, 4);
        viewIdMap.put(R.id.waveView, 5);
        viewIdMap.put(R.id.typerText, 6);
        viewIdMap.put(R.id.snowView, 7);
    }

    public LoginSplashScreenBinding(androidx.databinding.DataBindingComponent bindingController, View root) {
        this(bindingController, root, mapBindings(bindingController, root, 8, null, viewIdMap));
    }
    private LoginSplashScreenBinding(androidx.databinding.DataBindingComponent bindingController, View root, Object[] bindings) {
        // Slots go in as 2, 3, 7, 4, 6, 1, 5 so each view lands in its named field; for example,
        // slot 1 (videoView) goes sixth.
        super(bindingController, root, (RelativeLayout) bindings[2], (RelativeLayout) bindings[3], (FallingView) bindings[7], (TextView) bindings[4], (TypeWriterView) bindings[6], (VideoView) bindings[1], (LottieAnimationView) bindings[5]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Set before invalidateAll(), so the root already carries this binding when invalidateAll() runs.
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
