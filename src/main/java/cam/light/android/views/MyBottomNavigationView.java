package cam.light.android.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The main screen's bottom navigation bar. It remembers whether it is hidden and the animator that
 * is sliding it, so HideNavBarRunnable and ShowNavBarRunnable can cancel a running slide.
 */
public class MyBottomNavigationView extends BottomNavigationView {

    public boolean hidden;
    public ValueAnimator animator;

    public MyBottomNavigationView(Context context) {
        super(context);
    }

    public MyBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
