/*
 * Drives a repeating auto-scroll of the carousel dialog's pager. Each run, while the dialog shows
 * and scrolling is not paused, it hands a smooth scroll to the next page to ScrollToPageRunnable,
 * then reschedules itself 2500 ms later.
 */
package app.dialogs;

import android.os.Handler;

import androidx.viewpager2.widget.ViewPager2;

public final class AutoScrollRunnable implements Runnable {
    public final CarouselDialog carousel;

    public AutoScrollRunnable(CarouselDialog carousel) {
        this.carousel = carousel;
    }

    @Override
    public final void run() {
        CarouselDialog carousel = this.carousel;
        // Returning without reposting is what ends the loop once the dialog is hidden.
        if (!carousel.isShowing()) {
            return;
        }
        if (!carousel.autoScrollPaused) {
            int childAdapterPosition = carousel.binding.adsPager.getCurrentItem();

            ViewPager2 pager = carousel.binding.adsPager;
            // On the last page, jump back to page 1 without animation before scrolling on
            if (childAdapterPosition == pager.getAdapter().getItemCount() - 1) {
                // Example: with 5 items, page 4 is the last, so the position becomes 1 and the
                // scroll posted below targets page 2.
                childAdapterPosition = 1;
                pager.setCurrentItem(1, false);
            }
            pager.post(new ScrollToPageRunnable(carousel, childAdapterPosition));
        }
        // Reposts even while paused, so the pause flag is checked again every 2500 ms.
        new Handler().postDelayed(this, 2500L);
    }
}
