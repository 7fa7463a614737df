package cam.light.android;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cam.light.android.data.AppPrefs;

/**
 * The balance top-up screen: the current balance and three packs, each bought through the store's
 * billing as a one-time product and credited by the server. A payment that does not go through is
 * reported.
 */
public class ChargeBalance extends AppCompatActivity implements PurchasesUpdatedListener {
    /** Product ids of the packs, in the order of the screen's buttons. */
    static final String[] PACKS = {"balance_10", "balance_50", "balance_100"};
    public BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_balance);
        ((TextView) findViewById(R.id.ChargeBalance_balanceText)).setText(String.valueOf(AppPrefs.BalancePrefs.getBalance(this)));
        findViewById(R.id.ChargeBalance_backBtn).setOnClickListener(v -> finish());
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        int[] buttons = {R.id.ChargeBalance_pack10, R.id.ChargeBalance_pack50, R.id.ChargeBalance_pack100};
        for (int i = 0; i < buttons.length; i++) {
            final String pack = PACKS[i];
            findViewById(buttons[i]).setOnClickListener(v -> buy(pack));
        }
    }

    /** Connects to the store, then asks for the pack's details and launches its purchase. */
    private void buy(String productId) {
        billingClient.startConnection(setup -> query(productId));
    }

    private void query(String productId) {
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("inapp").build();
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(product)).build(), (result, details) -> {
            if (result.getResponseCode() != 0 || details.isEmpty()) {
                paymentNotCompleted();
                return;
            }
            BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details.get(0)).build();
            billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params)).build());
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != 0 || purchases == null) {
            paymentNotCompleted();
            return;
        }
        for (Purchase purchase : purchases) {
            charge(purchase);
        }
    }

    /**
     * The server checks the paid pack and adds it to the balance it keeps; that balance is stored
     * and shown, and the pack is consumed so that it can be bought again.
     */
    private void charge(Purchase purchase) {
        JSONObject params;
        try {
            params = new JSONObject(purchase.getOriginalJson());
            params.put("token", AppPrefs.TokenPref.getToken(this));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.POST, App.BASE_URL + "/chargeBalance", params, response -> {
            if (!"ok".equals(response.optString("state"))) {
                paymentNotCompleted();
                return;
            }
            int balance = response.optInt("balance");
            AppPrefs.BalancePrefs.set(this, balance);
            ((TextView) findViewById(R.id.ChargeBalance_balanceText)).setText(String.valueOf(balance));
            billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (result, token) -> { });
        }, error -> paymentNotCompleted()));
    }

    private void paymentNotCompleted() {
        Toast.makeText(this, R.string.paymentNotCompleted, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        billingClient.endConnection();
        super.onDestroy();
    }
}
