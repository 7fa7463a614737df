/*
 * Binds the tutorial layout, which holds a WebRTC SurfaceViewRenderer, a ViewPager2 and Lottie
 * animations. mapBindings fills nine slots from eight listed ids plus the root RelativeLayout in
 * slot 0. The private constructor then casts seven of them into TutorialBaseBinding's constructor,
 * tags the root and schedules a first binding pass that sets no views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import org.webrtc.SurfaceViewRenderer;

public final class TutorialBinding extends TutorialBaseBinding {
  public static final SparseIntArray viewIds;

  public long dirtyFlags = -1;

  static {
    viewIds = new SparseIntArray();
    // Eight ids fill slots 1 to 8; meetCountryImg at 8 is the highest, so mapBindings gets 9.
    viewIds.put(cam.light.android.R.id.anim, 1);
    viewIds.put(cam.light.android.R.id.surfaceView, 2);
    viewIds.put(cam.light.android.R.id.tutorialPager, 3);
    viewIds.put(cam.light.android.R.id.handAnim, 4);
    viewIds.put(cam.light.android.R.id.genderBtn, 5);
    viewIds.put(cam.light.android.R.id.meetGenderImg, 6);
    viewIds.put(cam.light.android.R.id.countryBtn, 7);
    viewIds.put(cam.light.android.R.id.meetCountryImg, 8);
  }

  public TutorialBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
  this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIds));
  }

  /**
   * For example countryBtn in slot 7 is the first view argument and genderBtn in slot 5 the
   * second.
   */
  private TutorialBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  // Casts follow TutorialBaseBinding's constructor order, not slot order. A view whose type changes
  // in the layout throws ClassCastException here.
  super(bindingComponent, root, (LinearLayout) bindings[7]
      , (LinearLayout) bindings[5]
      , (LottieAnimationView) bindings[4]
      , (ImageView) bindings[8]
      , (ImageView) bindings[6]
      , (SurfaceViewRenderer) bindings[2]
      , (ViewPager2) bindings[3]
      );
  // type-checked only; no field keeps this view
  LottieAnimationView anim = (LottieAnimationView) bindings[1];
  ((RelativeLayout) bindings[0]).setTag(null);
  // After this, DataBindingUtil.getBinding on root returns this object.
  root.setTag(cam.light.android.R.id.dataBinding, this);
  invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 1;
    }
    requestRebind();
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
  public final void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  /**
   * Rejects every variable id, since the layout declares none.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
