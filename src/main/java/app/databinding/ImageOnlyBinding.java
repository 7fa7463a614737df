/*
 * Binds a layout holding one image. mapBindings fills two slots, the root LinearLayout in slot 0
 * and the img view in slot 1. The private constructor stores slot 1 in the base field before
 * tagging the root with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ImageOnlyBinding extends ImageOnlyBaseBinding {
  public static final SparseIntArray viewIds;

  public long dirtyFlags = -1;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(cam.light.android.R.id.img, 1);
  }

  public ImageOnlyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
  // Two slots are needed, because viewIds only reaches index 1, plus slot 0 for the root.
  this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
  }

  private ImageOnlyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  super(bindingComponent, root, (ImageView) bindings[1]
      );
  ((LinearLayout) bindings[0]).setTag(null);
  root.setTag(cam.light.android.R.id.dataBinding, this);
  // Starts with dirtyFlags at 1 and a rebind scheduled; executeBindings later clears the flag
  // without touching any view.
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

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
