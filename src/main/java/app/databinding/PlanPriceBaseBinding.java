package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PlanPriceBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView oneMonthPriceText;

  @NonNull
  public final RelativeLayout discountView;

  @NonNull
  public final LinearLayout borderBackground;

  @NonNull
  public final RelativeLayout bodyLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalPriceText;

  /**
   * Parameter order differs from field order: the border background and the discount view come
   * first. Four TextViews and two RelativeLayouts can be swapped without a compile error.
   */
  public PlanPriceBaseBinding(Object _bindingComponent, View _root,
      LinearLayout borderBackground, RelativeLayout discountView, TextView durationText,
      TextView oneMonthPriceText, RelativeLayout bodyLayout, TextView titleText,
      TextView totalPriceText) {
    super(_bindingComponent, _root, 0);
    this.durationText = durationText;
    this.oneMonthPriceText = oneMonthPriceText;
    this.discountView = discountView;
    this.borderBackground = borderBackground;
    this.bodyLayout = bodyLayout;
    this.titleText = titleText;
    this.totalPriceText = totalPriceText;
  }
}
