package app.main;

import androidx.fragment.app.FragmentManager;

import pelbelio.AnonymousChatFragment;
import app.settings.UpgradeFragment;
import app.call.ui.VideoChatFragment;

import cam.light.android.activities.MainActivity;

public final class FragmentNavigator {
    public final MainActivity activity;
    public UpgradeFragment pendingFragment;
    public AnonymousChatFragment fragmentCallback;
    public VideoChatFragment fragmentHost;

    public FragmentNavigator(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds a transaction for the given fragment, then clears pendingFragment so
     * VipPurchaseResponseListener stops notifying an earlier fragment.
     */
    public final void showFragment(UpgradeFragment fragment) {
        FragmentManager fm = this.activity.getSupportFragmentManager();
        fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        this.pendingFragment = null;
    }
}
