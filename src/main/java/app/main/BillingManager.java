/*
 * Connects a Play Billing client at construction and sends completed purchases to the server for
 * verification. A purchase of the current plan id goes to the subsVerify endpoint, and a purchase
 * of the unblock SKU goes to unblockVerify. Each is sent as a Volley request whose listeners
 * dismiss the shared progress dialog. While that dialog shows, new verifications are skipped, so
 * only one runs at a time. An item-already-owned result instead queries the existing in-app
 * purchases through PurchaseHandler. consumePurchase finishes an unblock purchase once the server
 * has accepted it.
 */
package app.main;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import app.dialogs.ProgressDialog;
import app.meet.socket.AuthRequest;
import app.user.UserProfile;

import cam.light.android.Utiles.SecureData;
import cam.light.android.activities.MainActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.volley.toolbox.Volley;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingManager {
    public final MainActivity activity;
    public final BillingClient billingClient;
    /**
     * Shown before a verification request is sent and dismissed by the response and error
     * listeners. While it is showing, it blocks further verifications.
     */
    public final ProgressDialog loadingDialog;

    public BillingManager(MainActivity activity) {
        // This listener is created before the fields are assigned. It only reads them through
        // BillingManager.this when the billing library calls it later.
        PurchasesUpdatedListener purchasesListener = new PurchasesUpdatedListener() {
            public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
                Log.e("ppppppppppp", result.getResponseCode() + "     " + result.getDebugMessage());
                int responseCode = result.getResponseCode();
                BillingManager manager = BillingManager.this;
                // Code 0 is BillingResponseCode.OK. The list can still be null, so both are
                // checked before iterating.
                if (responseCode == 0 && purchases != null) {
                    for (Purchase purchase : purchases) {
                        // Only the first product id of each purchase is compared: here against the
                        // plan id, below against the unblock SKU. A purchase matching neither is
                        // ignored.
                        boolean isVipPurchase = ((String) purchase.getProducts().get(0)).equals(UserProfile.currentUser.planId);
                        String purchaseJson = purchase.getOriginalJson();
                        if (isVipPurchase) {
                            Dialog loadingDialog = manager.loadingDialog;
                            // A verification already in flight holds the dialog, so this purchase
                            // is skipped rather than sent twice.
                            if (loadingDialog.isShowing()) {
                                continue;
                            }
                            loadingDialog.show();
                            JSONObject request;
                            try {
                                request = new JSONObject(purchaseJson);
                            } catch (JSONException e) {
                                // Unparseable purchase JSON is rethrown as an unchecked exception
                                // from inside the billing callback.
                                throw new RuntimeException(e);
                            }
                            MainActivity owner = manager.activity;
                            // The purchase's original JSON is sent as the request body.
                            // VipPurchaseResponseListener or VipPurchaseErrorListener later
                            // dismisses the dialog.
                            AuthRequest authRequest = new AuthRequest(owner.getBaseContext(),
                                    SecureData.buildApiUrl("subsVerify"), request,
                                    new VipPurchaseResponseListener(manager), new VipPurchaseErrorListener(manager));
                            // A new request queue is created from the activity for every request.
                            Volley.newRequestQueue(owner).add(authRequest);
                            continue;
                        }
                        if (((String) purchase.getProducts().get(0)).equals(UserProfile.currentUser.unblockSku)) {
                            verifyUnblockPurchase(manager, purchaseJson, purchase.getPurchaseToken());
                        }
                    }
                } else if (responseCode == 7) {
                    // Item already owned: look up the existing in-app purchases
                    BillingClient client = manager.billingClient;
                    // PurchaseHandler walks the owned purchases and either consumes the unblock
                    // item or sends it for verification again.
                    PurchaseHandler purchaseHandler = new PurchaseHandler(manager);
                    client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), purchaseHandler);
                }
            }
        };
        this.activity = activity;
        this.loadingDialog = new ProgressDialog(activity);

        // Every purchase update for this client is delivered to purchasesListener. The builder
        // needs enablePendingPurchases before build().
        this.billingClient = BillingClient.newBuilder(activity).setListener(purchasesListener).enablePendingPurchases().build();
        final BillingClient billingClient = this.billingClient;
        BillingSetupListener setupListener = new BillingSetupListener(this);
        // The connection is asynchronous. BillingSetupListener queries the plan's product details
        // only after setup reports success.
        billingClient.startConnection(setupListener);
    }

    /**
     * Called by the purchase listener and by PurchaseAckRunnable. The token is passed on so
     * UnblockResponseListener can consume the purchase after the server confirms it.
     */
    public static void verifyUnblockPurchase(final BillingManager manager, String purchaseJson, final String purchaseToken) {
        final MainActivity activity = manager.activity;
        activity.isFinishing();
        Dialog loadingDialog = manager.loadingDialog;
        // If the dialog is already showing, the call does nothing, so repeated callbacks for the
        // same purchase send only one request.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(purchaseJson);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            Context baseContext = activity.getBaseContext();
            String apiUrl = SecureData.buildApiUrl("unblockVerify");
            AuthRequest authRequest = new AuthRequest(baseContext, apiUrl, jsonObject, new UnblockResponseListener(manager, purchaseToken), new UnblockErrorListener(manager));
            Volley.newRequestQueue(activity).add(authRequest);
        }
    }

    /**
     * Consuming lets the one-time unblock product be bought again. ConsumeListener only logs the
     * result.
     */
    public final void consumePurchase(String purchaseToken) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();

        ConsumeListener consumeListener = new ConsumeListener();

        BillingClient billingClient = this.billingClient;
        billingClient.consumeAsync(consumeParams, consumeListener);
    }

    /**
     * Describes one subscription base plan. VipQueryListener later fills productDetails and
     * offerDetails and replaces price with the store's formatted price when productId matches a
     * base plan id.
     */
    public static final class SubscriptionInfo {
        public ProductDetails productDetails;
        public ProductDetails.SubscriptionOfferDetails offerDetails;
        public String productId;
        public String name;
        public int durationMonths;
        public String price;
        public final boolean active;
        public final int maxItems;

        public SubscriptionInfo(String productId, int durationMonths, float price, String name, boolean active, int maxItems) {
            // The defaults are overwritten at once by the arguments. price starts as the float's
            // text, so 9.99f gives "9.99".
            this.productId = "";
            this.name = "";
            this.durationMonths = 0;
            this.productId = productId;
            this.durationMonths = durationMonths;
            this.name = name;
            this.price = String.valueOf(price);
            this.active = active;
            this.maxItems = maxItems;
        }
    }

    public static final class ConsumeListener implements ConsumeResponseListener {
        @Override
        public final void onConsumeResponse(BillingResult result, String purchaseToken) {
            Log.e("consumePurchase", result.getResponseCode() + "     " + result.getDebugMessage());
        }
    }
}
