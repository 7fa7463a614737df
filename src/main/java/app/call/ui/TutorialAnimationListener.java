/*
 * Maps each frame of the looping animation to a tutorial page. A fraction in (0.1, 0.3) shows page
 * 1, one in (0.4, 0.6) shows page 2, and one above 0.75 shows page 0; in the gaps the page stays.
 * Each branch scrolls only when the pager is elsewhere: at fraction 0.15 it moves to page 1, and
 * at 0.2 it does nothing.
 */
package app.call.ui;

import android.animation.ValueAnimator;

public final class TutorialAnimationListener
        implements ValueAnimator.AnimatorUpdateListener {
    public final StopRemoteVideoFragment fragment;

    public TutorialAnimationListener(StopRemoteVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = animation.getAnimatedFraction();
        if (progress > 0.1 && progress < 0.3) {
            if (fragment.binding.pagerView.getCurrentItem() != 1) {
                fragment.binding.pagerView.setCurrentItem(1, true);
            }
        } else if(progress > 0.4 && progress <0.6) {
            if (fragment.binding.pagerView.getCurrentItem() != 2) {
                fragment.binding.pagerView.setCurrentItem(2, true);
            }
        } else if (progress > 0.75) {
            if (fragment.binding.pagerView.getCurrentItem() != 0) {
                fragment.binding.pagerView.setCurrentItem(0, true);
            }
        }
    }
}
