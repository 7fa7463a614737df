/*
 * Keeps final references to a ViewPager2 (adsPager), three text views (adsText, getVipBtn,
 * subClearlyText) and the plans container, set once by a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Base class for the layout's binding.
 */
public abstract class VipPlansBaseBinding extends ViewDataBinding {

    public final ViewPager2 adsPager;

    public final TextView adsText;

    public final TextView getVipBtn;

    public final LinearLayout plans;

    public final TextView subClearlyText;

    public VipPlansBaseBinding(Object bindingComponent, View root
            , ViewPager2 adsPager
            , TextView adsText
            , TextView getVipBtn
            , LinearLayout plans
            , TextView subClearlyText) {
        // Zero observed local fields, so no change listeners are created.
        super(bindingComponent, root, 0);
        this.adsPager = adsPager;
        this.adsText = adsText;
        this.getVipBtn = getVipBtn;
        this.plans = plans;
        this.subClearlyText = subClearlyText;
    }
}
