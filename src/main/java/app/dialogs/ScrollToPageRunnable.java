/*
 * Scrolls the carousel pager one page forward from a given page. It drives the pager's inner
 * RecyclerView with a LinearSmoothScroller whose timing is fixed rather than tied to distance.
 */
package app.dialogs;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPageRunnable implements Runnable {
    public final CarouselDialog carousel;
    /**
     * The page the scroll starts from; the target is page + 1.
     */
    public final int page;

    public ScrollToPageRunnable(CarouselDialog carousel, int page) {
        this.carousel = carousel;
        this.page = page;
    }

    /**
     * calculateTimeForScrolling returns 100 whatever dx is.
     */
    public static final class PageSmoothScroller extends LinearSmoothScroller {
        public PageSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public final int calculateTimeForScrolling(int dx) {
            return 100;
        }
    }

    @Override
    public final void run() {
        CarouselDialog carousel = this.carousel;
        // The first child of a ViewPager2 is its internal RecyclerView
        RecyclerView recyclerView = (RecyclerView) carousel.binding.adsPager.getChildAt(0);
        PageSmoothScroller scroller = new PageSmoothScroller(carousel.context);
        // Example: AutoScrollRunnable passes 1 after wrapping from the last page, so the target is
        // 2; from page 3 it would be 4.
        scroller.setTargetPosition(this.page + 1);
        // The layout manager runs the scroll with PageSmoothScroller's fixed timing of 100,
        // whatever the distance.
        recyclerView.getLayoutManager().startSmoothScroll(scroller);
    }
}
