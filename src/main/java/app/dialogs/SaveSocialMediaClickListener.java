/*
 * Saves the four social account fields from SocialMediaDialog to the server. Non-VIP users get
 * MainActivity.showProgress and the dialog closes without a request. VIP users see the shared
 * progress dialog, created on first use, and taps while it shows are ignored. The request body
 * carries the whatsapp, instagram, facebook and tiktok values last read by refreshLinks and goes
 * through AuthRequest to updateSocialMediaAccounts.
 */
package app.dialogs;

import android.view.View;

import app.meet.socket.AuthRequest;
import app.user.UserProfile;
import network.RequestQueueManager;
import cam.light.android.Utiles.SecureData;
import cam.light.android.activities.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class SaveSocialMediaClickListener implements View.OnClickListener {

    public final SocialMediaDialog dialog;

    public SaveSocialMediaClickListener(SocialMediaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SocialMediaDialog d = dialog;
        if(!((boolean)UserProfile.currentUser.isVip)) {
            ((MainActivity) d.context).showProgress();
            d.dismiss();
            return;
        }

        if (d.loadingDialog == null) {
            d.loadingDialog = new ProgressDialog(d.context);
        }
        if (d.loadingDialog.isShowing()) {
            return;
        }
        // Shown before the request is queued, so a second tap returns at the isShowing check
        // above.
        d.loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            // Values can be empty strings for blank inputs, since refreshLinks stores the trimmed
            // text.
            jsonObject.put("whatsapp", d.whatsappNumber);
            jsonObject.put("instagram", d.instagramId);
            jsonObject.put("facebook", d.facebookId);
            jsonObject.put("tiktok", d.tiktokId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AuthRequest authRequest = new AuthRequest(d.context, SecureData.buildApiUrl("updateSocialMediaAccounts"), jsonObject, new SocialAccountUpdateResponseListener(d), new SocialAccountErrorListener(d));
        RequestQueueManager.getInstance(d.context).add(authRequest);

    }
}
