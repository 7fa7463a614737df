/*
 * Starts a Google Play Billing subscription purchase for the plan selected in CarouselDialog. The
 * selected plan's root view carries a BillingManager.SubscriptionInfo tag with product and offer
 * details. These become one ProductDetailsParams with the offer token, wrapped in
 * BillingFlowParams and launched on the manager's billing client and activity. Only the launch
 * result is logged here; the purchase outcome comes through the billing client's purchase
 * listener.
 */
package app.dialogs;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.main.BillingManager;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;

public final class VipSubOfferClickListener implements View.OnClickListener {

    public final CarouselDialog dialog;

    public VipSubOfferClickListener(CarouselDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CarouselDialog d = dialog;
        // With no plan selected, the tap is ignored.
        if (d.selectedPlanBinding == null) {
            return;
        }
        // The plan root's tag must hold a SubscriptionInfo, or the cast or the field reads below
        // fail.
        BillingManager.SubscriptionInfo subscriptionInfo = (BillingManager.SubscriptionInfo) d.selectedPlanBinding.getRoot().getTag();
        ProductDetails.SubscriptionOfferDetails offerDetails = subscriptionInfo.offerDetails;
        ProductDetails skuDetails = subscriptionInfo.productDetails;
        // Missing product or offer details stop the tap with a toast before any billing call.
        if (offerDetails == null || skuDetails == null) {
            Toast.makeText(d.context, "product not initilized success!", Toast.LENGTH_SHORT).show();
            return;
        }
        BillingManager billingManager = d.billingManager;
        ArrayList<BillingFlowParams.ProductDetailsParams> productParamsArrayList = new ArrayList<>();
        BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
        productParamsBuilder.setProductDetails(skuDetails);
        // The offer token picks which offer of the subscription product is bought.
        productParamsBuilder.setOfferToken(offerDetails.getOfferToken());
        productParamsArrayList.add(productParamsBuilder.build());
        BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
        flowParamsBuilder.setProductDetailsParamsList(productParamsArrayList);
        BillingFlowParams flowParams = flowParamsBuilder.build();
        // launchBillingFlow needs an Activity and the UI thread, which a click handler runs on.
        BillingResult responseCode = billingManager.billingClient.launchBillingFlow(billingManager.activity, flowParams);
        Log.e("handleVipSubOffer", responseCode.getResponseCode() + "     " + responseCode.getDebugMessage());
    }
}
