/*
 * Holds final references to ten views of a block screen, two LinearLayouts among them, set once
 * from constructor arguments and never reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class BlockLayoutBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView backChatBtn;

  @NonNull
  public final ImageView banImg;

  @NonNull
  public final LinearLayout blockLayout;

  @NonNull
  public final TextView reasonText;

  @NonNull
  public final TextView remainingText;

  @NonNull
  public final TextView textId;

  @NonNull
  public final TextView unbanBtn;

  @NonNull
  public final LottieAnimationView unblockAnim;

  @NonNull
  public final TextView unblockDesc;

  @NonNull
  public final LinearLayout unblockLayout;

  /**
   * Parameters run in alphabetical order by field name, not in layout order, and six of them are
   * TextViews, so swapping two TextView arguments still compiles.
   */
  public BlockLayoutBaseBinding(Object _bindingComponent, View _root,
      TextView backChatBtn, ImageView banImg, LinearLayout blockLayout, TextView reasonText,
      TextView remainingText, TextView textId, TextView unbanBtn, LottieAnimationView unblockAnim,
      TextView unblockDesc, LinearLayout unblockLayout) {
    // Zero local fields means nothing here is observed for changes.
    super(_bindingComponent, _root, 0);
    this.backChatBtn = backChatBtn;
    this.banImg = banImg;
    this.blockLayout = blockLayout;
    this.reasonText = reasonText;
    this.remainingText = remainingText;
    this.textId = textId;
    this.unbanBtn = unbanBtn;
    this.unblockAnim = unblockAnim;
    this.unblockDesc = unblockDesc;
    this.unblockLayout = unblockLayout;
  }
}
