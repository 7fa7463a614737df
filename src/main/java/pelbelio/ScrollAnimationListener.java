package pelbelio;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.viewpager2.widget.ViewPager2;

import pager.PageScroller;

/**
 * Drives the pager with a simulated drag. Each frame moves it by sizes[0] times the animated
 * value.
 */
public final class ScrollAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int[] sizes;
    public final ViewPager2 pager;

    public ScrollAnimationListener(int[] sizes, ViewPager2 viewPager) {
        this.sizes = sizes;
        pager = viewPager;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // For example, sizes[0] = 2 and an animated value of 50 give 100 px, which is subtracted
        // from scrollOffset.
        float pxToDrag = sizes[0] * ((Integer) animation.getAnimatedValue());
        PageScroller scroller = pager.D;

        androidx.viewpager2.widget.c_2 scrollEvents = scroller.scrollEvents;
        // Start a fake drag unless one is already running or the user is dragging
        boolean validDrag = !scrollEvents.m && scrollEvents.f != 1;
        if (validDrag) {
            // Offsets are zeroed so each new drag starts from its own origin.
            scroller.appliedOffset = 0;
            scroller.scrollOffset = 0;
            scroller.downTime = SystemClock.uptimeMillis();
            // The tracker is obtained once and cleared on later drags. The maximum fling velocity
            // is read only when the tracker is first obtained.
            if (scroller.velocityTracker == null) {
                scroller.velocityTracker = VelocityTracker.obtain();
                scroller.maxFlingVelocity =
                        ViewConfiguration.get(scroller.viewPager.getContext()).getScaledMaximumFlingVelocity();
            } else {
                scroller.velocityTracker.clear();
            }
            scrollEvents.e = 4;
            scrollEvents.f(true);

            // Stop a scroll that is still running before the drag begins
            boolean idle = scrollEvents.f == 0;
            if (!idle) {
                scroller.recycler.g0();
            }

            // A DOWN event at (0, 0) seeds the tracker, so velocity is measured from the start of
            // the drag.
            MotionEvent ev = MotionEvent.obtain(scroller.downTime, scroller.downTime, MotionEvent.ACTION_DOWN, 0f, 0f, 0);
            scroller.velocityTracker.addMovement(ev);
            ev.recycle();
        }

        if (scroller.scrollEvents.m) {
            float offset = scroller.scrollOffset -= pxToDrag;
            // appliedOffset holds the whole pixels already scrolled, so fractions build up instead
            // of being lost. With offsets -0.4 and then -0.8, the steps are 0 and then -1.
            int offsetPx = Math.round(offset - scroller.appliedOffset);
            scroller.appliedOffset += offsetPx;
            long time = SystemClock.uptimeMillis();
            // Orientation 0 is horizontal. Only the matching axis gets movement.
            boolean horizontal = scroller.viewPager.getOrientation() == 0;
            int offsetX = horizontal ? offsetPx : 0;
            int offsetY = horizontal ? 0 : offsetPx;
            float x = horizontal ? scroller.scrollOffset : 0f;
            float y = horizontal ? 0f : scroller.scrollOffset;
            scroller.recycler.scrollBy(offsetX, offsetY);
            MotionEvent ev = MotionEvent.obtain(scroller.downTime, time, MotionEvent.ACTION_MOVE, x, y, 0);
            scroller.velocityTracker.addMovement(ev);
            ev.recycle();
        }
    }
}
