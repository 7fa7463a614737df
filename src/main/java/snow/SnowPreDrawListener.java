package snow;

import android.view.ViewTreeObserver;

import java.util.ArrayList;

import cam.light.android.views.fallview.FallingView;

/**
 * Waits for the snow view's first draw, when its size is known, then lets the configured items
 * start falling inside it. It removes itself once that is done.
 */
public final class SnowPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final FallingView view;
    public final ArrayList<SnowConfig> configs;

    public SnowPreDrawListener(FallingView view, ArrayList<SnowConfig> configs) {
        this.view = view;
        this.configs = configs;
    }

    @Override
    public boolean onPreDraw() {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            for (SnowConfig config : configs) {
                view.addSnow(config);
            }
        }
        return true;
    }
}
