package app.main;

import androidx.fragment.app.a_2;
import androidx.fragment.app.b0;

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
        b0 fm = this.activity.p();
        fm.getClass();
        a_2 transaction = new a_2(fm);
        transaction.l(fragment);
        transaction.h(true);
        this.pendingFragment = null;
    }
}
