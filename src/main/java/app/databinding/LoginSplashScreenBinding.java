package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cam.light.android.R.Id;
import cam.light.android.views.TypeWriterView;
import cam.light.android.views.fallview.FallingView;

import com.airbnb.lottie.LottieAnimationView;

public final class LoginSplashScreenBinding extends LoginSplashBinding {
    public long mDirtyFlags = -1;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(Id.videoView, 1);
        viewIdMap.put(Id.LoginFacebookBtn, 2);
        viewIdMap.put(Id.LoginGoogleBtn, 3);
        viewIdMap.put(Id.termsBtn, 4);
        viewIdMap.put(Id.waveView, 5);
        viewIdMap.put(Id.typerText, 6);
        // Slots run from 1 to 7, so the public constructor asks for an array of 8.
        viewIdMap.put(Id.snowView, 7);
    }

    public LoginSplashScreenBinding(androidx.databinding.c_2 bindingController, View root) {
        this(bindingController, root, H(bindingController, root, 8, null, viewIdMap));
    }
    private LoginSplashScreenBinding(androidx.databinding.c_2 bindingController, View root, Object[] bindings) {
        // Slot to parameter: 2 Facebook, 3 Google, 7 falling view, 4 terms, 6 typewriter, 1 video,
        // 5 wave. If any view in the layout changes type, these casts throw.
        super(bindingController, root, (RelativeLayout) bindings[2], (RelativeLayout) bindings[3], (FallingView) bindings[7], (TextView) bindings[4], (TypeWriterView) bindings[6], (VideoView) bindings[1], (LottieAnimationView) bindings[5]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Set before F(), so the root already carries this binding when F() runs.
        root.setTag(Id.dataBinding, this);
        F();
    }
    @Override
    public final void B() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean E() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void F() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        I();
    }
}
