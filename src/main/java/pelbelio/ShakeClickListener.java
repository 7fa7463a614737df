/*
 * Nudges the current AnonymousChatFragment's pager on tap by running its shared scrollAnimator
 * from 0 to -75 over 200 ms. ScrollAnimationListener gets each frame together with a one-element
 * array starting at 1. ScrollEndListener is told when the run ends.
 */
package pelbelio;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class ShakeClickListener implements View.OnClickListener {
    public final StopChatFragment fragment;

    public ShakeClickListener(StopChatFragment stopChatFragment) {
        fragment = stopChatFragment;
    }

    @Override
    public final void onClick(View view) {
        final StopChatFragment stopChatFragment = fragment;
        if (stopChatFragment.mainActivity.getCurrentFragment() != null) {
            AnonymousChatFragment anonymousChatFragment = stopChatFragment.mainActivity.getCurrentFragment();
            int[] iArr = {1};
            ViewPager2 viewPager2 = anonymousChatFragment.binding.pager;
            ValueAnimator valueAnimator = anonymousChatFragment.scrollAnimator;
            // A tap during a running animation, or with no current fragment, does nothing. The
            // animator is reused, so its old listeners are removed before new ones are added.
            if (!valueAnimator.isRunning()) {
                valueAnimator.removeAllUpdateListeners();
                valueAnimator.removeAllListeners();
                valueAnimator.setIntValues(0, -75);
                valueAnimator.setDuration(200);
                valueAnimator.addUpdateListener(new ScrollAnimationListener(iArr, viewPager2));
                valueAnimator.addListener(new ScrollEndListener(viewPager2));
                valueAnimator.start();
            }
        }
    }
}
