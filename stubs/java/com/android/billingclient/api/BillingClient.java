// Stand-in for BillingClient of the store billing library (com.android.billingclient.api): no store
// service can be had here. It connects at once, lists the products asked for (a subscription with one
// offer per base plan of its small price table, a one-time product with one offer) and answers every
// purchase unpaid (user cancelled). Only a test's own call to setNextPurchasePaid() makes the next
// purchase paid: it is then handed over with "purchaseState":0 and "purchaseToken":
// "paid:<productId>:<n>", the convention the local server's subsVerify/unblockVerify check. A paid
// one-time product stays owned (a new purchase of it answers ITEM_ALREADY_OWNED) until consumed.
// Listeners are called on the main thread, as the store library does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingClient {
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int SERVICE_DISCONNECTED = -1;
    static final int ITEM_ALREADY_OWNED = 7;

    /** Base plan id -> formatted price: the offers of every subscription product. */
    static final Map<String, String> SUBSCRIPTION_PRICES = new LinkedHashMap<>();

    static {
        SUBSCRIPTION_PRICES.put("monthly", "US$4.99");
        SUBSCRIPTION_PRICES.put("quarterly", "US$11.99");
        SUBSCRIPTION_PRICES.put("yearly", "US$35.99");
    }

    /** One-time purchases paid and not consumed yet, as the store account would keep them. */
    static final List<Purchase> owned = new ArrayList<>();
    static boolean nextPurchasePaid;
    static int purchaseCount;

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private BillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** For tests only: the next purchase launched is paid instead of cancelled. */
    public static void setNextPurchasePaid() {
        nextPurchasePaid = true;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(context, listener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(result(OK, "")));
    }

    public void endConnection() {
        connected = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!connected) {
            mainHandler.post(() -> listener.onProductDetailsResponse(result(SERVICE_DISCONNECTED, "Service disconnected."), new ArrayList<>()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            if ("subs".equals(product.productType)) {
                List<ProductDetails.SubscriptionOfferDetails> offers = new ArrayList<>();
                for (Map.Entry<String, String> plan : SUBSCRIPTION_PRICES.entrySet()) {
                    offers.add(new ProductDetails.SubscriptionOfferDetails(plan.getKey(),
                            "offer:" + product.productId + ":" + plan.getKey(), plan.getValue()));
                }
                details.add(new ProductDetails(product.productId, "subs", null, offers));
            } else {
                details.add(new ProductDetails(product.productId, product.productType, "offer:" + product.productId, null));
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result(OK, ""), details));
    }

    /**
     * Opens no store screen: the outcome arrives at the PurchasesUpdatedListener, cancelled unless a
     * test asked for a paid purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return result(SERVICE_DISCONNECTED, "Service disconnected.");
        }
        ProductDetails product = params.productDetailsParamsList.get(0).productDetails;
        if (!"subs".equals(product.productType) && ownedPurchase(product.productId) != null) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(ITEM_ALREADY_OWNED, "Item is already owned."), null));
            return result(OK, "");
        }
        if (!nextPurchasePaid) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(USER_CANCELED, "User canceled."), null));
            return result(OK, "");
        }
        nextPurchasePaid = false;
        Purchase purchase = paidPurchase(product.productId);
        if (!"subs".equals(product.productType)) {
            owned.add(purchase);
        }
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(OK, ""), Arrays.asList(purchase)));
        return result(OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        if (!"subs".equals(params.productType)) {
            purchases.addAll(owned);
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(OK, ""), purchases));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        if (!connected) {
            mainHandler.post(() -> listener.onConsumeResponse(result(SERVICE_DISCONNECTED, "Service disconnected."), params.purchaseToken));
            return;
        }
        Purchase consumed = null;
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                consumed = purchase;
            }
        }
        owned.remove(consumed);
        BillingResult result = consumed != null ? result(OK, "") : result(8, "Item is not owned by the user.");
        mainHandler.post(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }

    private Purchase ownedPurchase(String productId) {
        for (Purchase purchase : owned) {
            if (purchase.getProducts().get(0).equals(productId)) {
                return purchase;
            }
        }
        return null;
    }

    private Purchase paidPurchase(String productId) {
        purchaseCount++;
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA.0000-" + purchaseCount);
            json.put("packageName", context.getPackageName());
            json.put("productId", productId);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", "paid:" + productId + ":" + purchaseCount);
            json.put("quantity", 1);
            json.put("acknowledged", false);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }
}
