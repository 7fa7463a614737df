/*
 * Binds the block layout. mapBindings fills a twelve-slot array from the viewIds table, the
 * private constructor casts slots into the ten base-class fields, and the binding tags the root so
 * it can be found from that view. With no variables or observable fields, a rebind only clears
 * dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class BlockLayoutBinding extends BlockLayoutBaseBinding {
  /**
   * Eleven ids map to slots 1 to 11, and slot 0 is the root RelativeLayout, so mapBindings is
   * asked for 12 slots; noteText gets slot 10 but no field.
   */
  public static final SparseIntArray viewIds;

  public long dirtyFlags = -1;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(cam.light.android.R.id.unblockLayout, 1);
    viewIds.put(cam.light.android.R.id.unblockAnim, 2);
    viewIds.put(cam.light.android.R.id.unblockDesc, 3);
    viewIds.put(cam.light.android.R.id.backChatBtn, 4);
    viewIds.put(cam.light.android.R.id.blockLayout, 5);
    viewIds.put(cam.light.android.R.id.textId, 6);
    viewIds.put(cam.light.android.R.id.banImg, 7);
    viewIds.put(cam.light.android.R.id.remainingText, 8);
    viewIds.put(cam.light.android.R.id.reasonText, 9);
    viewIds.put(cam.light.android.R.id.noteText, 10);
    viewIds.put(cam.light.android.R.id.unbanBtn, 11);
  }

  public BlockLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
  this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIds));
  }

  private BlockLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  // For example reasonText comes from slot 9 and remainingText from slot 8; both are TextViews, so
  // a swapped index would still cast without error.
  super(bindingComponent, root, (TextView) bindings[4]
      , (ImageView) bindings[7]
      , (LinearLayout) bindings[5]
      , (TextView) bindings[9]
      , (TextView) bindings[8]
      , (TextView) bindings[6]
      , (TextView) bindings[11]
      , (LottieAnimationView) bindings[2]
      , (TextView) bindings[3]
      , (LinearLayout) bindings[1]
      );
  // type-checked only; no field keeps this view
  TextView noteText = (TextView) bindings[10];
  ((RelativeLayout) bindings[0]).setTag(null);
  root.setTag(cam.light.android.R.id.dataBinding, this);
  // Marks everything dirty and schedules the first executeBindings.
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
