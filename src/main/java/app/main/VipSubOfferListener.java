/*
 * Launches the purchase flow for the first product returned by a product details query, using the
 * host activity and BillingManager's client. The purchase result does not come back here. It
 * reaches the PurchasesUpdatedListener in BillingManager, which verifies it by product id. An
 * empty list does nothing, and the launch result is only logged.
 */
package app.main;

import android.util.Log;

import app.user.UserProfile;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public final class VipSubOfferListener implements ProductDetailsResponseListener {
    public final BillingManager host;

    public VipSubOfferListener(BillingManager host) {
        this.host = host;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
        int responseCode = result.getResponseCode();
        details.size();
        String unblockSku = UserProfile.currentUser.unblockSku;

        // Only the first product is bought, even if several are returned.
        if (details.size() > 0) {
            ProductDetails productDetails = details.get(0);
            BillingManager host = this.host;
            ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
            // The one-time product brings its own offer token; without one, build() throws
            // NullPointerException instead of launching the flow.
            BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
            builder.setProductDetails(productDetails);
            productDetailsParamsList.add(builder.build());
            BillingFlowParams.Builder paramsBuilder = BillingFlowParams.newBuilder();
            paramsBuilder.setProductDetailsParamsList(productDetailsParamsList);
            BillingFlowParams flowParams = paramsBuilder.build();
            BillingClient billingClient = host.billingClient;
            // launchBillingFlow must run on the UI thread. Its result says only whether the flow
            // started, not whether the user paid.
            BillingResult billingResult = billingClient.launchBillingFlow(host.activity, flowParams);
            Log.e("handleVipSubOffer", billingResult.getResponseCode() + "     " + billingResult.getDebugMessage());
        }
    }
}
