/*
 * Handles the JSON reply to the gender request: it closes the progress dialog, then opens
 * MainActivity or toasts the server's message.
 */
package app.ui.listeners;

import android.content.Intent;
import android.widget.Toast;

import cam.light.android.activities.MainActivity;
import cam.light.android.activities.SelectGenderActivity;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Dismisses the progress dialog and proceeds to MainActivity on success, or shows an error message.
 */
public final class GenderSuccessListener implements Response.Listener<JSONObject> {

    public final SelectGenderActivity activity;

    public GenderSuccessListener(SelectGenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        activity.progressDialog.dismiss();

        // A missing or non-boolean "success" counts as false, so only an explicit true navigates.
        if (response.optBoolean("success", false)) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            // Finishing the affinity stack keeps Back from returning to gender selection.
            activity.finishAffinity();
        } else {
            Toast.makeText(activity, response.optString("msg"),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
