// Stand-in for PurchasesResponseListener of the store billing library (com.android.billingclient.api);
// no store service can be had here.
package com.android.billingclient.api;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, java.util.List<Purchase> purchases);
}
