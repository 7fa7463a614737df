/*
 * Binds the audio player layout. The public constructor asks ViewDataBinding.mapBindings to place
 * each id listed in viewIds into a slot of a seven-entry array. The private constructor casts
 * those slots into the base class fields, and the binding then registers itself on the root view.
 * No variables or observable fields are bound, so the only pending state is dirtyFlags, set by
 * invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class AudioPlayerBinding extends AudioPlayerBaseBinding {
  /**
   * Maps layout view ids to array slots; slot 0 is not listed and holds the root LinearLayout.
   */
  public static final SparseIntArray viewIds;

  public long dirtyFlags = -1;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(cam.light.android.R.id.profileImg, 1);
    viewIds.put(cam.light.android.R.id.msgLayout, 2);
    viewIds.put(cam.light.android.R.id.playBtn, 3);
    viewIds.put(cam.light.android.R.id.pauseBtn, 4);
    viewIds.put(cam.light.android.R.id.timerText, 5);
    viewIds.put(cam.light.android.R.id.seek, 6);
  }

  public AudioPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
  this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
  }

  private AudioPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  // Casts follow the base constructor's parameter order: for example playBtn maps to slot 3 and
  // lands in playButton, and pauseBtn maps to slot 4 and lands in pauseButton.
  super(bindingComponent, root, (LinearLayout) bindings[2]
      , (ImageView) bindings[4]
      , (ImageView) bindings[3]
      , (ImageView) bindings[1]
      , (SeekBar) bindings[6]
      , (TextView) bindings[5]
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
