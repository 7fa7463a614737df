package app.main;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.dialogs.ProgressDialog;
import app.meet.socket.AuthRequest;
import app.user.UserProfile;

import cam.light.android.Utiles.SecureData;
import cam.light.android.activities.MainActivity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.google.android.gms.internal.play_billing.x3_2;
import com.google.android.gms.internal.play_billing.z3_2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import y3.x_2;

/**
 * Creates one billing client per activity and starts connecting it in the constructor. Purchases
 * are sent to the server for verification, with one shared loading dialog shown in the meantime.
 */
public final class BillingManager {
    public final MainActivity activity;
    public final a_2 billingClient;
    public final ProgressDialog loadingDialog;

    public BillingManager(MainActivity activity) {
        y3.f_2 purchasesListener = new y3.f_2() {
            // Only a zero response code with a non-null list is processed. Code 7 triggers a
            // lookup of owned in-app purchases instead.
            public final void a(com.android.billingclient.api.c_2 result, List<Purchase> purchases) {
                Log.e("ppppppppppp", result.a + "     " + result.b);
                int responseCode = result.a;
                BillingManager manager = BillingManager.this;
                if (responseCode == 0 && purchases != null) {
                    for (Purchase purchase : purchases) {
                        // Only the first product id of each purchase is compared, first against
                        // the user's plan and then against the unblock SKU.
                        boolean isVipPurchase = ((String) purchase.a().get(0)).equals(UserProfile.currentUser.planId);
                        String purchaseJson = purchase.a;
                        if (isVipPurchase) {
                            Dialog loadingDialog = manager.loadingDialog;
                            // The visible dialog acts as a busy flag. While one verification runs,
                            // other purchases in this batch are skipped, not queued.
                            if (loadingDialog.isShowing()) {
                                continue;
                            }
                            loadingDialog.show();
                            JSONObject request;
                            try {
                                request = new JSONObject(purchaseJson);
                            } catch (JSONException e) {
                                // Malformed purchase JSON aborts the whole callback with an
                                // unchecked exception.
                                throw new RuntimeException(e);
                            }
                            MainActivity owner = manager.activity;
                            AuthRequest authRequest = new AuthRequest(owner.getBaseContext(),
                                    SecureData.buildApiUrl("subsVerify"), request,
                                    new VipPurchaseResponseListener(manager), new VipPurchaseErrorListener(manager));
                            // The response and error listeners for this request both dismiss the
                            // loading dialog.
                            b4.m_2.a(owner).a(authRequest);
                            continue;
                        }
                        // Unblock purchases use their own verification, which checks the same
                        // dialog.
                        if (((String) purchase.a().get(0)).equals(UserProfile.currentUser.unblockSku)) {
                            verifyUnblockPurchase(manager, purchaseJson, purchase.b());
                        }
                    }
                } else if (responseCode == 7) {
                    // Item already owned: look up the existing in-app purchases
                    a_2 client = manager.billingClient;
                    PurchaseHandler purchaseHandler = new PurchaseHandler(manager);
                    // Each failed check logs a distinct code and still calls the handler, so the
                    // owned-purchase lookup finishes on every path.
                    if (!client.A()) {
                        client.v.d(com.google.android.gms.internal.ads.m_2.v(2, 9, com.android.billingclient.api.f_2.h));
                        x3_2 emptyList = z3_2.r_2;
                        purchaseHandler.a(com.google.android.gms.internal.play_billing.b_2.u);
                    } else if (TextUtils.isEmpty("inapp")) {
                        com.google.android.gms.internal.play_billing.u_2.e("BillingClient",
                                "Please provide a valid product type.");
                        client.v.d(com.google.android.gms.internal.ads.m_2.v(50, 9, com.android.billingclient.api.f_2.d));
                        x3_2 emptyList = z3_2.r_2;
                        purchaseHandler.a(com.google.android.gms.internal.play_billing.b_2.u);
                    } else if (client.H(new x_2(client, "inapp", purchaseHandler), 30000L,
                            new y3.u_2(client, 0, purchaseHandler), client.D()) == null) {
                        // A null return means the query was never scheduled. The handler is still
                        // called below.
                        com.android.billingclient.api.c_2 error = client.F();
                        client.v.d(com.google.android.gms.internal.ads.m_2.v(25, 9, error));
                        x3_2 emptyList = z3_2.r_2;
                        purchaseHandler.a(com.google.android.gms.internal.play_billing.b_2.u);
                    }
                }
            }
        };
        this.activity = activity;
        this.loadingDialog = new ProgressDialog(activity);

        this.billingClient = new a_2(activity, purchasesListener);
        final a_2 billingClient = this.billingClient;
        // The setup listener can run synchronously below, before the constructor returns. It reads
        // billingClient, so that field must already be assigned.
        BillingSetupListener setupListener = new BillingSetupListener(this);

        // A client that is already connected, still connecting (state 1) or closed (state 3)
        // reports straight to the setup listener without binding again.
        if (billingClient.A()) {
            com.google.android.gms.internal.play_billing.u_2.d("BillingClient",
                    "Service connection is valid. No need to re-initialize.");
            billingClient.v.g(com.google.android.gms.internal.ads.m_2.x(6));
            setupListener.a(com.android.billingclient.api.f_2.g);
            return;
        }
        if (billingClient.q == 1) {
            com.google.android.gms.internal.play_billing.u_2.e("BillingClient",
                    "Client is already in the process of connecting to billing service.");
            y3.k_2 billingLogger = billingClient.v;
            com.android.billingclient.api.c_2 result = com.android.billingclient.api.f_2.c;
            billingLogger.d(com.google.android.gms.internal.ads.m_2.v(37, 6, result));
            setupListener.a(result);
            return;
        }
        if (billingClient.q == 3) {
            com.google.android.gms.internal.play_billing.u_2.e("BillingClient",
                    "Client was already closed and can't be reused. Please create another instance.");
            y3.k_2 billingLogger2 = billingClient.v;
            com.android.billingclient.api.c_2 result2 = com.android.billingclient.api.f_2.h;
            billingLogger2.d(com.google.android.gms.internal.ads.m_2.v(38, 6, result2));
            setupListener.a(result2);
            return;
        }

        // The client is marked as connecting before any registration or binding, so a repeated
        // start hits the state-1 check above.
        billingClient.q = 1;
        p3.i_2 broadcastManager = billingClient.t;
        broadcastManager.getClass();
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        y3.n_2 receiver = (y3.n_2) broadcastManager.s;
        Context context = (Context) broadcastManager.r_2;
        // The receiver flag stops the broadcast receiver from being registered twice.
        if (!receiver.c) {
            int sdkInt = Build.VERSION.SDK_INT;
            p3.i_2 receiverHolder = receiver.d;
            // From API 33, registration goes through a separate helper; older versions use the
            // plain call.
            if (sdkInt >= 33) {
                androidx.appcompat.widget.d_2.d(context, (y3.n_2) receiverHolder.s, intentFilter);
            } else {
                context.registerReceiver((y3.n_2) receiverHolder.s, intentFilter);
            }
            receiver.c = true;
        }
        com.google.android.gms.internal.play_billing.u_2.d("BillingClient", "Starting in-app billing setup.");
        // The connection object must exist before binding, because bindService receives it and it
        // holds the setup listener.
        billingClient.x = new y3.j_2(billingClient, setupListener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        PackageManager packageManager = billingClient.u.getPackageManager();
        List<ResolveInfo> queryIntentServices = packageManager.queryIntentServices(intent, 0);

        int responseCode;
        if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
            ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
            if (serviceInfo != null) {
                String packageName = serviceInfo.packageName;
                String name = serviceInfo.name;
                // Only a service in the Play Store package is accepted; any other resolved package
                // fails with its own code.
                if ("com.android.vending".equals(packageName) && name != null) {
                    ComponentName componentName = new ComponentName(packageName, name);
                    Intent serviceIntent = new Intent(intent);
                    serviceIntent.setComponent(componentName);
                    serviceIntent.putExtra("playBillingLibraryVersion", billingClient.r);
                    // After a successful bind, the result comes later through the connection, so
                    // the listener is not called here.
                    if (billingClient.u.bindService(serviceIntent, billingClient.x, 1)) {
                        com.google.android.gms.internal.play_billing.u_2.d("BillingClient",
                                "Service was bonded successfully.");
                        return;
                    } else {
                        com.google.android.gms.internal.play_billing.u_2.e("BillingClient",
                                "Connection to Billing service is blocked.");
                        responseCode = 39;
                    }
                } else {
                    com.google.android.gms.internal.play_billing.u_2.e("BillingClient",
                            "The device doesn't have valid Play Store.");
                    responseCode = 40;
                }
            } else {
                responseCode = 1;
            }
        } else {
            responseCode = 41;
        }

        // Every failed path resets the state to 0 so a later attempt is not blocked by the
        // connecting check, then reports the failure to the listener.
        billingClient.q = 0;
        com.google.android.gms.internal.play_billing.u_2.d("BillingClient", "Billing service unavailable on device.");
        y3.k_2 billingLogger3 = billingClient.v;
        com.android.billingclient.api.c_2 result3 = com.android.billingclient.api.f_2.b;
        billingLogger3.d(com.google.android.gms.internal.ads.m_2.v(responseCode, 6, result3));
        setupListener.a(result3);
    }

    /**
     * Sends an unblock purchase to the server. If the loading dialog is already showing, a
     * verification is in flight and this call is dropped.
     */
    public static void verifyUnblockPurchase(final BillingManager manager, String purchaseJson, final String purchaseToken) {
        final MainActivity activity = manager.activity;
        activity.isFinishing();
        Dialog loadingDialog = manager.loadingDialog;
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
            b4.m_2.a(activity).a(authRequest);
        }
    }

    /**
     * A null token throws. When the client is not connected, the call only logs and returns.
     */
    public final void consumePurchase(String purchaseToken) {
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        y3.b_2 consumeParams = new y3.b_2();
        consumeParams.a = purchaseToken;

        ConsumeListener consumeListener = new ConsumeListener();

        a_2 billingClient = this.billingClient;
        if (!billingClient.A()) {
            y3.k_2 billingLogger = billingClient.v;
            com.android.billingclient.api.c_2 result = com.android.billingclient.api.f_2.h;
            billingLogger.d(com.google.android.gms.internal.ads.m_2.v(2, 4, result));
            return;
        }

        // A null return means the consume never ran, and only a log entry records it.
        if (billingClient.H(new y3.q_2(billingClient, consumeParams, consumeListener), 30000L, new y3.r(0, billingClient, consumeListener, consumeParams), billingClient.D()) == null) {
            y3.k_2 billingLogger2 = billingClient.v;
            com.android.billingclient.api.c_2 error = billingClient.F();
            billingLogger2.d(com.google.android.gms.internal.ads.m_2.v(25, 4, error));
        }
    }

    public static final class SubscriptionInfo {
        public com.android.billingclient.api.d_2 productDetails;
        public com.android.billingclient.api.d_2.d_3 offerDetails;
        public String productId;
        public String name;
        public int durationMonths;
        public String price;
        public final boolean active;
        public final int maxItems;

        /**
         * The price is stored as text, e.g. 4.99f becomes "4.99", until VipQueryListener replaces
         * it with the store's price.
         */
        public SubscriptionInfo(String productId, int durationMonths, float price, String name, boolean active, int maxItems) {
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

    public static final class ConsumeListener implements y3.c_2 {
    }
}
