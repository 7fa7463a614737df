package app.ui.animation;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import cam.light.android.views.MyBottomNavigationView;

/**
 * Shrinks the bar as the animated value runs from 0 to height: the bar is height - value tall.
 */
public final class NavBarHideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final MyBottomNavigationView bottomNavigation;
    public final int height;

    public NavBarHideUpdateListener(MyBottomNavigationView bottomNavigation, int height) {
        this.bottomNavigation = bottomNavigation;
        this.height = height;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = bottomNavigation.getLayoutParams();
        params.height = height - (int) animation.getAnimatedValue();
        bottomNavigation.setLayoutParams(params);
    }
}
