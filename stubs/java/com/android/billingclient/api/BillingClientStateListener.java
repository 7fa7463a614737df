// Stand-in for BillingClientStateListener of the store billing library (com.android.billingclient.api);
// no store service can be had here.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
}
