package app.main;

import com.android.billingclient.api.Purchase;

import app.user.UserProfile;

import java.util.List;

import y3.e_2;

public final class PurchaseHandler implements e_2 {
    public final BillingManager billingManager;

    public PurchaseHandler(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    /**
     * Only unblock purchases are handled. A missing acknowledged flag counts as acknowledged, so
     * such purchases are consumed directly without server verification.
     */
    @Override
    public final void a(List purchases) {
        for (int i = 0; i < purchases.size(); i++) {
            Purchase purchase = (Purchase) purchases.get(i);
            if (((String) purchase.a().get(0)).equals(UserProfile.currentUser.unblockSku)) {
                boolean isAcknowledged = purchase.c.optBoolean("acknowledged", true);
                BillingManager handler = this.billingManager;
                if (isAcknowledged) {
                    handler.consumePurchase(purchase.b());
                } else {
                    // Verification shows a dialog, so it is posted to the UI thread.
                    handler.activity.runOnUiThread(new PurchaseAckRunnable(this, purchase));
                }
            }
        }
    }
}
