/*
 * Runs the first product query once the billing client connects. On a successful setup, it asks
 * for the subscription details of the current user's plan id. VipQueryListener then fills in the
 * plan prices from the reply. A failed setup is ignored and is not retried.
 */
package app.main;

import java.util.ArrayList;

import app.user.UserProfile;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;

public final class BillingSetupListener implements BillingClientStateListener {
    public final BillingManager host;

    public BillingSetupListener(BillingManager billingManager) {
        this.host = billingManager;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        // Code 0 is BillingResponseCode.OK.
        if (result.getResponseCode() == 0) {
            BillingManager host = this.host;
            ArrayList<QueryProductDetailsParams.Product> subscriptions = new ArrayList<>();
            QueryProductDetailsParams.Product.Builder subParam = QueryProductDetailsParams.Product.newBuilder();
            // Exactly one product is queried. UserProfile.currentUser is read when setup finishes,
            // not when the connection was started.
            subParam.setProductId(UserProfile.currentUser.planId);
            subParam.setProductType("subs");
            subscriptions.add(subParam.build());

            QueryProductDetailsParams.Builder param = QueryProductDetailsParams.newBuilder();
            param.setProductList(subscriptions);

            QueryProductDetailsParams queryProductDetailsRequest = param.build();

            VipQueryListener queryListener = new VipQueryListener();
            BillingClient billingClient = host.billingClient;
            billingClient.queryProductDetailsAsync(queryProductDetailsRequest, queryListener);
        }
    }
}
