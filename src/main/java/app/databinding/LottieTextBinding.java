/*
 * Binds a layout with a Lottie animation and a text view. mapBindings fills three slots from
 * viewIds, and the Lottie view in slot 2 goes to the LottieViewBinding constructor. After tagging
 * the root, the binding marks itself dirty; executeBindings clears the flag and sets nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieTextBinding extends LottieViewBinding {
  public static final SparseIntArray viewIds;

  public long dirtyFlags = -1;

  static {
    // lottie_anim takes slot 2, the highest index, so three slots are requested below.
    viewIds = new SparseIntArray();
    viewIds.put(cam.light.android.R.id.text, 1);
    viewIds.put(cam.light.android.R.id.lottie_anim, 2);
  }

  public LottieTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
  this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
  }

  private LottieTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  super(bindingComponent, root, (LottieAnimationView) bindings[2]
      );
  // type-checked only; no field keeps this view
  TextView text = (TextView) bindings[1];
  ((LinearLayout) bindings[0]).setTag(null);
  root.setTag(cam.light.android.R.id.dataBinding, this);
  invalidateAll();
  }

  /**
   * Sets dirtyFlags to 1 under the lock, then asks ViewDataBinding to schedule executeBindings.
   */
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

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  /**
   * No observable fields are registered, so no change ever triggers a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
