/*
 * Network failure handler for the social-account update. It logs the error, closes the loading
 * overlay and shows a connection toast. The SocialMediaDialog stays open, and its loadingDialog
 * must already exist.
 */
package app.dialogs;

import android.widget.Toast;

import cam.light.android.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SocialAccountErrorListener implements Response.ErrorListener {
    public final SocialMediaDialog dialog;

    public SocialAccountErrorListener(SocialMediaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        dialog.loadingDialog.dismiss();
        Toast.makeText(dialog.context, dialog.context.getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }
}
