package app.ui.listeners;

import android.view.MenuItem;

import app.call.ui.VideoChatFragment;
import app.main.FragmentNavigator;
import app.settings.SettingFragment;
import app.settings.UpgradeFragment;

import cam.light.android.R;
import cam.light.android.activities.MainActivity;

import com.google.android.material.navigation.NavigationBarView;

import pelbelio.AnonymousChatFragment;

/**
 * Navigation listener for the main screen.
 */
public final class MainNavListener implements NavigationBarView.OnItemSelectedListener {

    public final MainActivity activity;

    /**
     * Bound once to the main screen; the reference is final.
     */
    public MainNavListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the selected tab in the fragment container, built anew each time (a tab that was
     * replaced is destroyed and cannot be added again). The video and the text chat fragments are
     * kept in the navigator for the classes that reach them there; the tab shown becomes the
     * navigator's pendingFragment.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        FragmentNavigator navigator = activity.navigator;
        UpgradeFragment fragment;
        int id = item.getItemId();
        if (id == R.id.navVideo) {
            navigator.videoChatFragment = new VideoChatFragment();
            fragment = navigator.videoChatFragment;
        } else if (id == R.id.navChat) {
            navigator.chatFragment = new AnonymousChatFragment();
            fragment = navigator.chatFragment;
        } else {
            fragment = new SettingFragment();
        }
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContiner, fragment).commit();
        navigator.pendingFragment = fragment;
        return true;
    }
}
