package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ReportBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RelativeLayout bodyLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Parameter order differs from field order: header and footer come first. Four TextViews and two
   * RelativeLayouts can be swapped without a compile error.
   */
  public ReportBaseBinding(Object _bindingComponent, View _root,
      LinearLayout headerLayout, RelativeLayout footerLayout, TextView actionText,
      TextView cancelText, RelativeLayout bodyLayout, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, 0);
    this.actionText = actionText;
    this.cancelText = cancelText;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
