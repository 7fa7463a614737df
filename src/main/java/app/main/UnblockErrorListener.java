/*
 * Handles a failed unblock verification request. It prints the error, dismisses the shared
 * progress dialog so another verification can start, and shows a check-connection toast.
 */
package app.main;

import android.content.Context;
import android.widget.Toast;

import cam.light.android.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class UnblockErrorListener implements Response.ErrorListener {
    public final BillingManager billingManager;

    public UnblockErrorListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
        BillingManager host = this.billingManager;
        host.loadingDialog.dismiss();
        Context context = host.activity;
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, context.getString(R.string.check_internet_connection), 0).show();
    }
}
