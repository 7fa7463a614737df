/*
 * Sends an owned but unacknowledged unblock purchase for server verification. PurchaseHandler
 * posts it to the UI thread, and it passes the purchase's JSON and token to
 * BillingManager.verifyUnblockPurchase.
 */
package app.main;

import com.android.billingclient.api.Purchase;

public final class PurchaseAckRunnable implements Runnable {
    public final PurchaseHandler handler;
    public final Purchase purchase;

    public PurchaseAckRunnable(PurchaseHandler handler, Purchase purchase) {
        this.handler = handler;
        this.purchase = purchase;
    }

    @Override
    public final void run() {
        BillingManager manager = this.handler.billingManager;
        Purchase purchase = this.purchase;
        BillingManager.verifyUnblockPurchase(manager, purchase.getOriginalJson(), purchase.getPurchaseToken());
    }
}
