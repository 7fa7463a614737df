package app.ui.listeners;

import android.widget.Toast;

import cam.light.android.R;
import cam.light.android.activities.SelectGenderActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Dismisses the progress dialog and asks the user to check the connection when the request fails.
 */
public final class GenderErrorListener implements Response.ErrorListener {

    public final SelectGenderActivity activity;

    public GenderErrorListener(SelectGenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // Every request error gets the same connection message whatever its cause; the stack trace
        // is only printed.
        activity.progressDialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.check_internet_connection),
                Toast.LENGTH_SHORT).show();
    }
}
