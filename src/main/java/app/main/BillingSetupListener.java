package app.main;

import java.util.ArrayList;

import app.user.UserProfile;

import y3.a_2;

public final class BillingSetupListener implements a_2 {
    public final BillingManager host;

    public BillingSetupListener(BillingManager billingManager) {
        this.host = billingManager;
    }

    /**
     * After a successful connection, queries subscription details for the user's planId. A failed
     * setup queries nothing and is not retried here.
     */
    @Override
    public final void a(com.android.billingclient.api.c_2 result) {
        if (result.a == 0) {
            BillingManager host = this.host;
            ArrayList subscriptions = new ArrayList();
            com.android.billingclient.api.e_2.b_2.a_2 subParam = new com.android.billingclient.api.e_2.b_2.a_2();
            subParam.a = UserProfile.currentUser.planId;
            // The plan is queried as a subscription, and VipQueryListener stores the returned
            // offers on the user's plans.
            subParam.b = "subs";
            subscriptions.add(subParam.a());

            com.android.billingclient.api.e_2.a_2 param = new com.android.billingclient.api.e_2.a_2();
            param.a(subscriptions);

            com.android.billingclient.api.e_2 queryProductDetailsRequest = new com.android.billingclient.api.e_2(param);

            VipQueryListener queryListener = new VipQueryListener();
            com.android.billingclient.api.a_2 billingClient = host.billingClient;
            billingClient.C(queryProductDetailsRequest, queryListener);
        }
    }
}
