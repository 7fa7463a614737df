/*
 * Holds final references to two MaterialCardView buttons, cancel and ok, set once by a subclass
 * constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class OkCancelBaseBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cancelButton;

  @NonNull
  public final MaterialCardView okButton;

  /**
   * Both are MaterialCardViews, so swapped arguments still compile; cancel comes first.
   */
  public OkCancelBaseBinding(Object _bindingComponent, View _root,
      MaterialCardView cancelButton, MaterialCardView okButton) {
    super(_bindingComponent, _root, 0);
    this.cancelButton = cancelButton;
    this.okButton = okButton;
  }
}
