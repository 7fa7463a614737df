/*
 * Fills the current user's plan list from the store's subscription details. For the product
 * matching the plan id, each offer is matched to plans by base plan id. Each matched plan stores
 * the product, the offer and the first pricing phase's formatted price, replacing the price text
 * set at construction.
 */
package app.main;

import android.util.Log;

import app.user.UserProfile;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

public final class VipQueryListener implements ProductDetailsResponseListener {
    @Override
    public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
        // The result code is only logged. An empty list leaves every plan unchanged.
        Log.e("queryForVIP", result.getResponseCode() + "     " + result.getDebugMessage());
        for (int i = 0; i < details.size(); i++) {
            ProductDetails productDetails = details.get(i);
            if (productDetails.getProductId().equals(UserProfile.currentUser.planId)) {
                List<ProductDetails.SubscriptionOfferDetails> offerDetails = details.get(i).getSubscriptionOfferDetails();
                UserProfile user = UserProfile.currentUser;
                user.getClass();
                if (offerDetails != null) {
                    for (int j = 0; j < offerDetails.size(); j++) {
                        ProductDetails.SubscriptionOfferDetails offer = offerDetails.get(j);
                        // Every plan with a matching base plan id is updated. When several offers
                        // share a base plan id, the last one wins.
                        for (int k = 0; k < user.plans.size(); k++) {
                            if (user.plans.get(k).productId.equals(offer.getBasePlanId())) {
                                BillingManager.SubscriptionInfo subscriptionInfo = user.plans.get(k);
                                subscriptionInfo.productDetails = productDetails;
                                subscriptionInfo.offerDetails = offer;
                                // Pricing phases are listed in billing order. An offer with a free
                                // trial therefore gives the trial's price here rather than the
                                // regular price.
                                subscriptionInfo.price = offer.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                            }
                        }
                    }
                }
            }
        }
    }
}
