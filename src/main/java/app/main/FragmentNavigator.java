/*
 * Holds the activity and references to fragments it shows, and removes an upgrade fragment while
 * clearing the pending reference.
 */
package app.main;

import androidx.fragment.app.FragmentManager;

import pelbelio.AnonymousChatFragment;
import app.settings.UpgradeFragment;
import app.call.ui.VideoChatFragment;

import cam.light.android.activities.MainActivity;

public final class FragmentNavigator {
    public final MainActivity activity;
    /**
     * Read by VipPurchaseResponseListener to show upgrade success. It is null when no upgrade
     * screen is pending.
     */
    public UpgradeFragment pendingFragment;
    public AnonymousChatFragment chatFragment;
    public VideoChatFragment videoChatFragment;

    public FragmentNavigator(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Removes the given fragment, then clears pendingFragment so
     * VipPurchaseResponseListener stops notifying an earlier fragment.
     */
    public final void removeFragment(UpgradeFragment fragment) {
        FragmentManager fm = this.activity.getSupportFragmentManager();
        // commitAllowingStateLoss runs even after the activity saved its state, but the removal
        // may be lost when state is restored.
        fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        this.pendingFragment = null;
    }
}
