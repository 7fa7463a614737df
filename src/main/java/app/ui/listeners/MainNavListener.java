package app.ui.listeners;

import cam.light.android.activities.MainActivity;

/**
 * Navigation listener for the main screen.
 */
public final class MainNavListener implements o9.g_2.b_2 {

    public final MainActivity activity;

    /**
     * Bound once to the main screen; the reference is final.
     */
    public MainNavListener(MainActivity activity) {
        this.activity = activity;
    }
}
