package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.ImageOnlyBaseBinding;
import app.databinding.PlanPriceBaseBinding;
import app.databinding.VipPlansBaseBinding;
import app.main.BillingManager;
import app.user.UserProfile;

import cam.light.android.R;
import cam.light.android.activities.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The VIP offer (MainActivity.showProgress): a looping carousel of what VIP gives, one row per plan
 * of the current user with the store's price, and the get-VIP button that starts the purchase of
 * the selected plan. The rows are rebuilt on every show, so prices the store sent meanwhile appear.
 */
public final class CarouselDialog extends Dialog {
    public final Context context;
    public final BillingManager billingManager;
    public final VipPlansBaseBinding binding;
    public PlanPriceBaseBinding selectedPlanBinding;
    /** True while the user drags the carousel; AutoScrollRunnable then skips its step. */
    public boolean autoScrollPaused;

    public CarouselDialog(MainActivity activity) {
        super(activity);
        this.context = activity;
        this.billingManager = activity.billingManager;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.upgrade_vip_dialog, null, false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        window.getAttributes().windowAnimations = R.style.bounceDialogAnim;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        window.setGravity(Gravity.CENTER);

        binding.adsPager.setAdapter(new CarouselAdapter());
        binding.adsPager.registerOnPageChangeCallback(new LoopPageChangeCallback(this));
        binding.adsPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                autoScrollPaused = state == ViewPager2.SCROLL_STATE_DRAGGING;
            }
        });
        // Page 0 is the copy of the last page, so the first real page is 1.
        binding.adsPager.setCurrentItem(1, false);
        binding.getVipBtn.setOnClickListener(new VipSubOfferClickListener(this));
    }

    @Override
    public void show() {
        binding.plans.removeAllViews();
        selectedPlanBinding = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        for (BillingManager.SubscriptionInfo plan : UserProfile.currentUser.plans) {
            PlanPriceBaseBinding row = DataBindingUtil.inflate(inflater, R.layout.upgrade_item, binding.plans, false);
            row.getRoot().setTag(plan);
            row.durationText.setText(plan.name);
            row.totalPriceText.setText(plan.price);
            row.oneMonthPriceText.setText(monthlyPrice(plan.price, plan.durationMonths));
            row.titleText.setText("-" + plan.maxItems + "%");
            row.titleText.setVisibility(plan.maxItems > 0 ? View.VISIBLE : View.INVISIBLE);
            row.getRoot().setOnClickListener(view -> selectPlan(row));
            binding.plans.addView(row.getRoot());
            if (plan.active || selectedPlanBinding == null) {
                selectPlan(row);
            }
        }
        super.show();
        new Handler().postDelayed(new AutoScrollRunnable(this), 2500L);
    }

    /** Marks one plan row as the one the get-VIP button buys. */
    public final void selectPlan(PlanPriceBaseBinding row) {
        if (selectedPlanBinding != null) {
            selectedPlanBinding.borderBackground.setBackgroundResource(R.drawable.plan_background);
        }
        selectedPlanBinding = row;
        row.borderBackground.setBackgroundResource(R.drawable.plan_selected_background);
    }

    /**
     * The price of one month in the same format as the total, e.g. "US$11.99" over 3 months gives
     * "US$4.00". A price without a number is shown unchanged.
     */
    public static String monthlyPrice(String price, int months) {
        Matcher number = Pattern.compile("\\d+(\\.\\d+)?").matcher(price);
        if (!number.find() || months <= 0) {
            return price;
        }
        double monthly = Double.parseDouble(number.group()) / months;
        return price.substring(0, number.start()) + String.format(Locale.US, "%.2f", monthly) + price.substring(number.end());
    }

    public static final class CarouselItem {
        public final int imageResId;
        public final int titleResId;

        public CarouselItem(int imageResId, int titleResId) {
            this.imageResId = imageResId;
            this.titleResId = titleResId;
        }
    }

    /**
     * The pages with a copy of the last page in front and of the first page behind, so
     * LoopPageChangeCallback can jump between the copies and the real pages without a visible cut.
     */
    public final class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.PageHolder> {
        public final CarouselDialog fragment = CarouselDialog.this;
        public final List<CarouselItem> items;

        public CarouselAdapter() {
            CarouselItem gender = new CarouselItem(R.drawable.vip_page_gender, R.string.vip_feature_gender);
            CarouselItem country = new CarouselItem(R.drawable.vip_page_country, R.string.vip_feature_country);
            CarouselItem location = new CarouselItem(R.drawable.vip_page_location, R.string.vip_feature_location);
            items = new ArrayList<>(Arrays.asList(location, gender, country, location, gender));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageOnlyBaseBinding page = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.upgrade_images_item, parent, false);
            return new PageHolder(page);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            holder.page.img.setImageResource(items.get(position).imageResId);
        }

        public final class PageHolder extends RecyclerView.ViewHolder {
            public final ImageOnlyBaseBinding page;

            public PageHolder(ImageOnlyBaseBinding page) {
                super(page.getRoot());
                this.page = page;
            }
        }
    }
}
