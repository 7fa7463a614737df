/*
 * Slides the bottom navigation bar out of view over half a second, using the bar's hidden flag and
 * shared animator so it works alongside the matching show runnable.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;

import cam.light.android.activities.MainActivity;
import cam.light.android.views.MyBottomNavigationView;

import app.main.ViewUtils;
import app.ui.animation.NavBarHideUpdateListener;

/**
 * Hides the bottom navigation bar with a short animation.
 */
public final class HideNavBarRunnable implements Runnable {

    public final MainActivity activity;

    public HideNavBarRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MyBottomNavigationView bottomNavigation = this.activity.binding.navView;

        // The flag is set before animating, so repeated runs while hiding do nothing.
        if (!bottomNavigation.hidden) {
            bottomNavigation.hidden = true;
            int height = (int) ViewUtils.dpToPx(60.0F, bottomNavigation.getContext());

            ValueAnimator valueAnimator = bottomNavigation.animator;
            if (valueAnimator != null && valueAnimator.isRunning()) {
                // Cancelling a running show animation keeps two animators from driving the bar at
                // once.
                bottomNavigation.animator.cancel();
            }
            // Counts from 0 up to the bar height of 60 dp in pixels, the reverse of the show
            // animator's range.
            bottomNavigation.animator = ValueAnimator.ofInt(0, height);
            bottomNavigation.animator.setDuration(500L);
            bottomNavigation.animator.addUpdateListener(new NavBarHideUpdateListener(bottomNavigation, height));
            bottomNavigation.animator.start();
        }
    }
}
