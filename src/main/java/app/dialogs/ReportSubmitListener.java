/*
 * Submit button for ReportChatDialog. It requires a chosen reason, builds a JSON report from the
 * dialog's messages and selected index, and shows a loading overlay. It then posts the report as
 * an AuthRequest on a new Volley queue. The response and error listeners get the dialog.
 */
package app.dialogs;

import android.view.View;
import android.widget.Toast;

import cam.light.android.R;
import cam.light.android.Utiles.SecureData;

import org.json.JSONException;
import org.json.JSONObject;

import app.meet.socket.AuthRequest;

import com.android.volley.toolbox.Volley;

public final class ReportSubmitListener implements View.OnClickListener {
    public final ReportChatDialog dialog;

    public ReportSubmitListener(ReportChatDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // RadioGroup returns -1 when no button is checked, so the request is never built without a
        // reason.
        if (dialog.binding.optionGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(dialog.context, dialog.context.getString(R.string.pls_select_option), Toast.LENGTH_SHORT).show();
            return;
        }


        // Created on the first submit and reused on later ones.
        if (dialog.loadingDialog == null) {
            dialog.loadingDialog = new ProgressDialog(dialog.context);
        }

        // While the overlay is up, taps send nothing. The overlay is not cancelable, so repeat
        // submissions are blocked until code closes it.
        if (!dialog.loadingDialog.isShowing()) {
            JSONObject params = new JSONObject();
            try {

                params.put("msgs", ReportChatDialog.toJsonArray(dialog.messages));
                params.put("type", 2);
                // "type" is always 2 here, and "reportId" is the dialog's selectedIndex, not the
                // checked radio button id.
                params.put("reportId", dialog.selectedIndex);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AuthRequest reportRequest = new AuthRequest(dialog.context, SecureData.buildApiUrl("report"), params, new ReportChatResponseListener(dialog, params), new ReportChatErrorListener(dialog));

            if (!dialog.loadingDialog.isShowing()) {
                dialog.loadingDialog.show();
            }

            // Each submission creates its own request queue.
            Volley.newRequestQueue(dialog.context).add(reportRequest);
        }
    }
}
