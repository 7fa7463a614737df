package app.main;

import android.util.Log;

import app.user.UserProfile;

import java.util.ArrayList;

/**
 * Launches the purchase flow for the first product a details query returns. An empty result does
 * nothing.
 */
public final class VipSubOfferListener implements y3.d_2 {
    public final BillingManager host;

    public VipSubOfferListener(BillingManager host) {
        this.host = host;
    }

    @Override
    public final void a(com.android.billingclient.api.c_2 result, ArrayList details) {
        int responseCode = result.a;
        details.size();
        String unblockSku = UserProfile.currentUser.unblockSku;

        if (details.size() > 0) {
            com.android.billingclient.api.d_2 productDetails = (com.android.billingclient.api.d_2) details.get(0);
            BillingManager host = this.host;
            ArrayList productDetailsParamsList = new ArrayList();
            com.android.billingclient.api.b_2.b_3.a_2 builder = new com.android.billingclient.api.b_2.b_3.a_2();
            builder.a = productDetails;
            // Without an offer token, the check below throws instead of launching the flow.
            if (productDetails.a() != null) {
                productDetails.a().getClass();
                builder.b = productDetails.a().a;
            }
            // Both fields are required by the params builder, so a null in either ends this
            // callback with NullPointerException.
            if (builder.a == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            } else if (builder.b == null) {
                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
            } else {
                productDetailsParamsList.add(new com.android.billingclient.api.b_2.b_3(builder));
                com.android.billingclient.api.b_2.a_2 paramsBuilder = new com.android.billingclient.api.b_2.a_2();
                paramsBuilder.a = new ArrayList(productDetailsParamsList);
                com.android.billingclient.api.b_2 flowParams = paramsBuilder.a();
                com.android.billingclient.api.a_2 billingClient = host.billingClient;
                // Only the launch result is logged here. Purchase outcomes arrive later through
                // the purchases listener in BillingManager.
                com.android.billingclient.api.c_2 billingResult = billingClient.B(host.activity, flowParams);
                Log.e("handleVipSubOffer", billingResult.a + "     " + billingResult.b);
            }
        }
    }
}
