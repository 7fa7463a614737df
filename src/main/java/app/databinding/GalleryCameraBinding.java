/*
 * Binds the gallery/camera layout by mapping two ids into a three-slot array, casting them into
 * the base fields, and registering the binding on its root. With nothing bound, the rebind cycle
 * only sets and clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class GalleryCameraBinding extends GalleryCameraBaseBinding {
  public static final SparseIntArray viewIds;

  public long dirtyFlags = -1;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(cam.light.android.R.id.galleryBtn, 1);
    viewIds.put(cam.light.android.R.id.cameraBtn, 2);
  }

  public GalleryCameraBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
  this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
  }

  private GalleryCameraBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  // Order is reversed relative to viewIds: cameraBtn in slot 2 is passed first as cameraButton,
  // and galleryBtn in slot 1 second as galleryButton.
  super(bindingComponent, root, (LinearLayout) bindings[2]
      , (LinearLayout) bindings[1]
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

  /**
   * True from construction until the first executeBindings, because invalidateAll leaves
   * dirtyFlags at 1.
   */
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
