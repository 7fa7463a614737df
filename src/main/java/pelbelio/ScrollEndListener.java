package pelbelio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.VelocityTracker;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import pager.PageScroller;

/**
 * Ends the animator's simulated drag when the animation finishes, then flings or snaps.
 */
public final class ScrollEndListener extends AnimatorListenerAdapter {
    public final ViewPager2 pager;

    public ScrollEndListener(ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        PageScroller scroller = pager.D;
        // Nothing happens if no simulated drag is running.
        if (scroller.scrollEvents.m) {
            // End the fake drag, then fling or snap to the nearest page
            androidx.viewpager2.widget.c_2 scrollEvents = scroller.scrollEvents;

            if ((scrollEvents.f != 1) || scrollEvents.m) {
                scrollEvents.m = false;
                scrollEvents.g();
                androidx.viewpager2.widget.c_2.a_2 dragPos = scrollEvents.g;
                if (dragPos.c == 0) {
                    if (dragPos.a != scrollEvents.h) {
                        scrollEvents.c(dragPos.a);
                    }
                    scrollEvents.d(0);
                    scrollEvents.e();
                } else {
                    scrollEvents.d(2);
                }
            }

            VelocityTracker velocityTracker = scroller.velocityTracker;
            // Units of 1000 give pixels per second, capped at maxFlingVelocity.
            velocityTracker.computeCurrentVelocity(1000, scroller.maxFlingVelocity);
            int xVel = (int) velocityTracker.getXVelocity();
            int yVel = (int) velocityTracker.getYVelocity();
            if (!scroller.recycler.F(xVel, yVel)) {
                ViewPager2 vp = scroller.viewPager;
                View snapView = vp.A.c(vp.w);
                if (snapView != null) {
                    int[] snapDistance = vp.A.b(vp.w, snapView);
                    // A zero distance on both axes means the page is already aligned, so no scroll
                    // starts.
                    if (snapDistance[0] != 0 || snapDistance[1] != 0) {
                        vp.z.b0(snapDistance[0], snapDistance[1], false);
                    }
                }
            }
        }
    }
}
