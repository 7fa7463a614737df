/*
 * Holds a main screen's two FrameLayout containers, the bottom navigation view and the root
 * RelativeLayout as final fields. Parameter order is bannedContainer, fragmentContainer, navView,
 * rootLayout, and the 0 passed up means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import cam.light.android.views.MyBottomNavigationView;

public abstract class MainContainerBinding extends ViewDataBinding {

    public MainContainerBinding(Object obj, View view, FrameLayout frameLayout, FrameLayout frameLayout2, MyBottomNavigationView myBottomNavigationView, RelativeLayout relativeLayout) {
        super(obj, view, 0);
        this.bannedContainer = frameLayout;
        this.fragmentContainer = frameLayout2;
        this.navView = myBottomNavigationView;
        this.rootLayout = relativeLayout;
    }

    public final FrameLayout bannedContainer;
    public final FrameLayout fragmentContainer;
    public final MyBottomNavigationView navView;
    public final RelativeLayout rootLayout;
}
