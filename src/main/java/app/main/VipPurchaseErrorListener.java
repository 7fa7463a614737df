/*
 * Handles a failed VIP subscription verification request. It prints the error, dismisses
 * BillingManager's progress dialog so the next verification is not blocked, and shows a
 * check-connection toast.
 */
package app.main;

import android.content.Context;
import android.widget.Toast;

import cam.light.android.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class VipPurchaseErrorListener implements Response.ErrorListener {
    public final BillingManager host;

    public VipPurchaseErrorListener(BillingManager billingManager) {
        this.host = billingManager;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        BillingManager host = this.host;
        volleyError.printStackTrace();
        host.loadingDialog.dismiss();
        Context context = host.activity;
        Toast.makeText(context, context.getString(R.string.check_internet_connection), 0).show();
    }
}
