package pelbelio;

import android.animation.ValueAnimator;

import androidx.viewpager2.widget.ViewPager2;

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
        // For example, sizes[0] = 2 and an animated value of 50 give 100 px of drag.
        float pxToDrag = sizes[0] * ((Integer) animation.getAnimatedValue());
        // Start a fake drag unless one is already running
        if (!pager.isFakeDragging()) {
            pager.beginFakeDrag();
        }
        pager.fakeDragBy(pxToDrag);
    }
}
