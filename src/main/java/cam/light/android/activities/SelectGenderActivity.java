/*
 * Lets a signed-in user pick a gender. Each button calls submitGender with "f" or "m", which shows
 * a progress dialog and posts the choice to the setGender endpoint; GenderSuccessListener and
 * GenderErrorListener handle the reply. The dialog doubles as a guard: a tap while it is showing
 * sends nothing.
 */
package cam.light.android.activities;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.dialogs.ProgressDialog;
import app.databinding.GenderButtonsBaseBinding;
import app.main.ViewUtils;
import app.meet.socket.AuthRequest;
import app.ui.listeners.GenderErrorListener;
import app.ui.listeners.GenderSuccessListener;

import cam.light.android.R;
import cam.light.android.Utiles.SecureData;

import network.RequestQueueManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectGenderActivity extends BaseActivity {

    public GenderButtonsBaseBinding binding;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_gender);
        ViewUtils.setTransparentStatusBar(this);
        progressDialog = new ProgressDialog(this);

        binding.femaleButton.setOnClickListener(v -> submitGender(this, "f"));

        binding.maleButton.setOnClickListener(v -> submitGender(this, "m"));
    }

    public static void submitGender(SelectGenderActivity context, String gender) {
        if (!context.progressDialog.isShowing()) {
            context.progressDialog.show();
            JSONObject body = new JSONObject();
            try {
                // put cannot fail for a literal key and string value; if it did, the request would
                // still go out with an empty body.
                body.put("gender", gender);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The URL comes from SecureData.buildApiUrl, which loads the native configuration
            // first if needed, and the request is queued on the shared RequestQueueManager
            // instance.
            AuthRequest jsonObjectRequest =
                        new AuthRequest(
                        context,
                        SecureData.buildApiUrl("setGender"),
                        body,
                        new GenderSuccessListener(context),
                        new GenderErrorListener(context));
            RequestQueueManager.getInstance(context).add(jsonObjectRequest);
        }
    }

}
