// Stand-in for PurchasesUpdatedListener of the store billing library (com.android.billingclient.api);
// no store service can be had here.
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, java.util.List<Purchase> purchases);
}
