package app.main;

import android.util.Log;

import app.user.UserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches queried offers to the current user's plans by product id, and stores the details, the
 * offer and a price on each match.
 */
public final class VipQueryListener implements y3.d_2 {
    @Override
    public final void a(com.android.billingclient.api.c_2 result, ArrayList details) {
        Log.e("queryForVIP", result.a + "     " + result.b);
        for (int i = 0; i < details.size(); i++) {
            com.android.billingclient.api.d_2 productDetails = (com.android.billingclient.api.d_2) details.get(i);
            // Only the product equal to the user's planId is used; other results are skipped.
            if (productDetails.c.equals(UserProfile.currentUser.planId)) {
                List offerDetails = ((com.android.billingclient.api.d_2) details.get(i)).h;
                UserProfile user = UserProfile.currentUser;
                user.getClass();
                if (offerDetails != null) {
                    for (int j = 0; j < offerDetails.size(); j++) {
                        com.android.billingclient.api.d_2.d_3 offer = (com.android.billingclient.api.d_2.d_3) offerDetails.get(j);
                        for (int k = 0; k < user.plans.size(); k++) {
                            if (user.plans.get(k).productId.equals(offer.a)) {
                                BillingManager.SubscriptionInfo subscriptionInfo = user.plans.get(k);
                                subscriptionInfo.productDetails = productDetails;
                                subscriptionInfo.offerDetails = offer;
                                // Reads the first element of the offer's nested list, so an empty
                                // list throws IndexOutOfBoundsException.
                                subscriptionInfo.price = ((com.android.billingclient.api.d_2.b_2) offer.c.a.get(0)).a;
                            }
                        }
                    }
                }
            }
        }
    }
}
