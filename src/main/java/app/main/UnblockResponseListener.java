/*
 * Applies the server's reply to unblock verification. If success is true, the open banned screen,
 * if any, switches to its unblocked state, and the purchase is consumed by its token. Any other
 * reply shows a failure toast. The shared progress dialog is dismissed in every case, which
 * releases the guard in BillingManager.
 */
package app.main;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.settings.BannedFragment;
import app.settings.LinkSpan;
import app.settings.OpenFragmentListener;

import cam.light.android.R;

import com.android.volley.Response;

import org.json.JSONObject;

public final class UnblockResponseListener implements Response.Listener<JSONObject> {
    public final BillingManager billingManager;
    public final String purchaseToken;

    public UnblockResponseListener(BillingManager billingManager, String purchaseToken) {
        this.billingManager = billingManager;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public final void onResponse(JSONObject response) {
        Log.e("handleUnblockPurchaseToServer", response.toString());

        // A missing success field counts as failure.
        boolean success = response.optBoolean("success", false);
        BillingManager billingManager = this.billingManager;

        if (success) {
            BannedFragment bannedFragment = billingManager.activity.bannedFragment;
            // With no banned screen open, the UI step is skipped but the purchase is still
            // consumed.
            if (bannedFragment != null) {
                bannedFragment.binding.blockLayout.setVisibility(View.GONE);
                bannedFragment.binding.unblockLayout.setVisibility(View.VISIBLE);

                // Plays the success animation once; a repeat count of 0 means no repeats.
                bannedFragment.binding.unblockAnim.setAnimation("anim/success.json");
                bannedFragment.binding.unblockAnim.setRepeatCount(0);
                bannedFragment.binding.unblockAnim.playAnimation();

                String termsOfUse = bannedFragment.getString(R.string.terms_of_use);
                ClickableSpan[] spans = new ClickableSpan[1];
                spans[0] = new LinkSpan(bannedFragment);
                // Turns the terms-of-use text inside the description into a link handled by
                // LinkSpan.
                ViewUtils.linkSpans(bannedFragment.binding.unblockDesc, new String[]{termsOfUse}, spans);

                bannedFragment.binding.backChatBtn.setOnClickListener(new OpenFragmentListener(bannedFragment));
            }
            // A purchase is consumed only after the server accepts it. A rejected one stays owned,
            // so a later item-already-owned result routes it through PurchaseHandler.
            billingManager.consumePurchase(this.purchaseToken);
        } else {
            Context context = billingManager.activity;
            Toast.makeText(context, context.getString(R.string.faild_apply_sub_purchase), 0).show();
        }
        billingManager.loadingDialog.dismiss();
    }
}
