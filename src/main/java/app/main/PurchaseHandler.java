/*
 * Handles the owned-purchases query made after a purchase returns item-already-owned. An
 * acknowledged unblock purchase is consumed at once. An unacknowledged one is sent to the server
 * again on the UI thread.
 */
package app.main;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import app.user.UserProfile;

import java.util.List;

public final class PurchaseHandler implements PurchasesResponseListener {
    public final BillingManager billingManager;

    public PurchaseHandler(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        for (int i = 0; i < purchases.size(); i++) {
            Purchase purchase = purchases.get(i);
            // Only the first product id is compared, so purchases of other products are left
            // alone.
            if (purchase.getProducts().get(0).equals(UserProfile.currentUser.unblockSku)) {
                boolean isAcknowledged = purchase.isAcknowledged();
                BillingManager handler = this.billingManager;
                if (isAcknowledged) {
                    handler.consumePurchase(purchase.getPurchaseToken());
                } else {
                    // Verification shows a dialog, so it is posted to the UI thread instead of
                    // running in this callback.
                    handler.activity.runOnUiThread(new PurchaseAckRunnable(this, purchase));
                }
            }
        }
    }
}
