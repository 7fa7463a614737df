/*
 * Applies the server's reply to VIP subscription verification. On success for the current plan id,
 * it marks the current user as VIP with the returned day count, closes the activity's loading
 * dialog and notifies any pending upgrade screen. Success for another product, or a failed reply,
 * shows a toast instead.
 */
package app.main;

import android.app.Dialog;
import android.widget.Toast;

import app.settings.UpgradeFragment;
import app.user.UserProfile;

import cam.light.android.R;
import cam.light.android.activities.MainActivity;

import com.android.volley.Response;

import org.json.JSONObject;

public final class VipPurchaseResponseListener implements Response.Listener<JSONObject> {
    public final BillingManager billingManager;

    public VipPurchaseResponseListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public final void onResponse(JSONObject response) {
        BillingManager host = this.billingManager;
        if (response.optBoolean("success", false)) {
            String productId = response.optString("productId");
            if (productId.equals(UserProfile.currentUser.planId)) {
                MainActivity activity = host.activity;
                // The key is read exactly as spelled in the reply. A missing key gives 0 days.
                int vipDays = response.optInt("vipDayes");
                // This is the activity's own dialog. BillingManager's dialog is a separate one,
                // dismissed at the end for every outcome.
                Dialog dialog = activity.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                UserProfile user = UserProfile.currentUser;
                user.isVip = true;
                user.vipDays = vipDays;
                // Null once FragmentNavigator.removeFragment has run, so a closed upgrade screen
                // is not updated.
                UpgradeFragment pendingFragment = activity.navigator.pendingFragment;
                if (pendingFragment != null) {
                    pendingFragment.showUpgradeSuccess();
                }
            } else {
                Toast.makeText(host.activity, "unknow purchase type", 0).show();
            }
        } else {
            MainActivity activity2 = host.activity;
            Toast.makeText(activity2, activity2.getString(R.string.faild_apply_sub_purchase), 0).show();
        }
        host.loadingDialog.dismiss();
    }
}
