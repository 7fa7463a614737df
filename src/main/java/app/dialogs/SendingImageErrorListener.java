/*
 * Upload failure handler. It logs the error and shows a connection toast. It then closes
 * SendingImageDialog if it is still showing, and that dismiss also cancels any remaining tagged
 * requests.
 */
package app.dialogs;

import android.widget.Toast;

import cam.light.android.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SendingImageErrorListener implements Response.ErrorListener {
    public final SendingImageDialog dialog;

    public SendingImageErrorListener(SendingImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();

        Toast.makeText(dialog.context, dialog.context.getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
