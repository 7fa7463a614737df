/*
 * Handles the server reply to saving social accounts. On success it copies the four ids held by
 * SocialMediaDialog into UserProfile.currentUser; otherwise it shows the server's message. Both
 * the loading overlay and the dialog then close.
 */
package app.dialogs;

import android.widget.Toast;

import cam.light.android.R;

import com.android.volley.Response;

import org.json.JSONObject;

import app.user.UserProfile;

public final class SocialAccountUpdateResponseListener implements Response.Listener<JSONObject> {
    public final SocialMediaDialog dialog;

    public SocialAccountUpdateResponseListener(SocialMediaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONObject jsonResponse) {
        boolean success = jsonResponse.optBoolean("success");

        // currentUser must be non-null here. A missing "success" key counts as failure, and a
        // missing "msg" then shows an empty toast.
        if (success) {
            UserProfile userProfile = UserProfile.currentUser;
            userProfile.whatsappId = dialog.whatsappNumber;
            userProfile.facebookId = dialog.facebookId;
            userProfile.instagramId = dialog.instagramId;
            userProfile.tiktokId = dialog.tiktokId;
            Toast.makeText(dialog.context, dialog.context.getString(R.string.social_account_updated), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(dialog.context, jsonResponse.optString("msg"), Toast.LENGTH_SHORT).show();
        }

        dialog.loadingDialog.dismiss();
        dialog.dismiss();
    }
}
