/*
 * Binds a layout with ok and cancel MaterialCardViews to the fields of OkCancelBaseBinding.
 * mapBindings fills three slots from viewIds, the constructor casts them, and the binding
 * registers on its root. Its dirty-flag cycle sets and clears one value and updates no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public final class UpdateDialogBinding extends OkCancelBaseBinding {
  public static final SparseIntArray viewIds;

  public long dirtyFlags = -1;

  static {
    viewIds = new SparseIntArray();
    // okeyBtn fills slot 1 and ends up in okButton; cancelBtn fills slot 2 and ends up in
    // cancelButton.
    viewIds.put(cam.light.android.R.id.okeyBtn, 1);
    viewIds.put(cam.light.android.R.id.cancelBtn, 2);
  }

  public UpdateDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
  this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
  }

  private UpdateDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  // Slot 2 is passed first because the base constructor takes cancelButton before okButton.
  super(bindingComponent, root, (MaterialCardView) bindings[2]
      , (MaterialCardView) bindings[1]
      );
  ((LinearLayout) bindings[0]).setTag(null);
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
    // Only clears the flag; there are no expressions to evaluate.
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
