/*
 * Binds the cam/mic layout by mapping three ids into a four-slot array and casting the slots into
 * the base fields. Here the root view in slot 0 is kept, as the rootLayout field.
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

public final class CamMicBinding extends CamMicBaseBinding {
  public static final SparseIntArray viewIds;

  public long dirtyFlags = -1;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(cam.light.android.R.id.camImg, 1);
    viewIds.put(cam.light.android.R.id.micImg, 2);
    viewIds.put(cam.light.android.R.id.giveBtn, 3);
  }

  public CamMicBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
  this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
  }

  private CamMicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  // Slot 3 is giveBtn and goes to giveButton; slot 0 has no id in viewIds and is the root, passed
  // as rootLayout.
  super(bindingComponent, root, (ImageView) bindings[1]
      , (LinearLayout) bindings[3]
      , (ImageView) bindings[2]
      , (LinearLayout) bindings[0]
      );
  // Reads the field that holds the slot 0 view, so this must run after super has stored it.
  this.rootLayout.setTag(null);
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
    // Nothing is bound, so executing only resets the flag that hasPendingBindings reads.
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
