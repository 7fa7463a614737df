package pelbelio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.viewpager2.widget.ViewPager2;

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
        // Nothing happens if no simulated drag is running.
        if (pager.isFakeDragging()) {
            // End the fake drag, then fling or snap to the nearest page
            pager.endFakeDrag();
        }
    }
}
