// Stand-in for ConsumeResponseListener of the store billing library (com.android.billingclient.api);
// no store service can be had here.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
