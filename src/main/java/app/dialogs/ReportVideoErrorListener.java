/*
 * Volley error handler for the video report request. It prints the error, closes the progress
 * dialog if it is showing, and shows a toast asking the user to check the connection.
 */
package app.dialogs;

import android.content.Context;
import android.widget.Toast;

import cam.light.android.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ReportVideoErrorListener implements Response.ErrorListener {

    public final ReportVideoDialog dialog;

    public ReportVideoErrorListener(ReportVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
        ReportVideoDialog d = dialog;
        // loadingDialog is read without a null check, so it must already exist when this runs.
        if (d.loadingDialog.isShowing()) {
            d.loadingDialog.dismiss();
        }
        Context context = d.context;
        Toast.makeText(context, context.getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }
}
