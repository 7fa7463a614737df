/*
 * Lets a newly logged-in user choose a gender and reports the choice to the server. onCreate shows
 * the stored name and picture from AppPrefs, or sends the user back to LoginActivity when no name
 * is stored. Each of the two buttons posts the choice with the saved token to the /gender
 * endpoint. On success the gender is saved as "male" or "female" and MainActivity opens; any
 * failure hides the loading dialog and shows an error.
 */
package cam.light.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import app.main.ViewUtils;
import cam.light.android.data.AppPrefs;
import cam.light.android.widget.AlertHelper;
import app.dialogs.ProgressDialog;
import network.RequestQueueManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SelectGender extends BaseActivity {
    private ProgressDialog progressDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gender);

        setupViews();
        if (!AppPrefs.NamePrefs.get(this).isEmpty()) {
            showProfile();
        } else {
            // finish() does not end onCreate, so the lines below still run in this case.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        // The token is read once here and captured by both click listeners.
        final String token = AppPrefs.TokenPref.get(this);
        setupGenderButtons(token);

        // Created last, but before any tap can reach selectGender, which uses it.
        progressDialog = new ProgressDialog(this);
    }

    /** Clears the status bar to white with dark icons, over this screen's white background. */
    private void setupViews() {
        ViewUtils.setTransparentStatusBar(this);
    }

    private void setupGenderButtons(String token) {
        LinearLayout male_btn = findViewById(R.id.MaleBtn);
        LinearLayout female_btn = findViewById(R.id.FemaleBtn);
        male_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGender(0, token);
            }
        });
        female_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGender(1, token);
            }
        });
    }

    private void showProfile() {
        ImageView ProfileImg = findViewById(R.id.profileImg);
        TextView profileName = findViewById(R.id.profileName);
        profileName.setText(AppPrefs.NamePrefs.get(this));
        // Glide shows ic_man_avatar while the stored picture URL loads.
        Glide.with(this)
                .load(AppPrefs.PicturePrefs.get(this)).apply(new RequestOptions().placeholder(R.drawable.ic_man_avatar)).into(ProfileImg);
    }

    // Gender is sent as 0 for male and 1 for female
    public void selectGender(int gender, final String token) {
        try {
            // Loading is shown before the body is built, and every reply path hides it.
            progressDialog.showLoading();
            JSONObject object = new JSONObject();
            object.put("gender", gender);
            object.put("token", token);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, App.serverUrl + "/gender", object, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        String status = response.getString("state");
                        if (status.equals("success")) {
                            progressDialog.hideLoading();
                            // The token stored again is the same value captured from AppPrefs in
                            // onCreate.
                            AppPrefs.TokenPref.set(SelectGender.this, token);
                            // Mapped back from the number: 0 becomes "male", any other value
                            // "female".
                            AppPrefs.GenderPrefs.set(SelectGender.this, gender == 0 ? "male" : "female");
                            Intent i = new Intent(SelectGender.this, MainActivity.class);
                            startActivity(i);
                            // Finishing drops this screen from the back stack; the transition set
                            // next applies to the switch to MainActivity.
                            finish();
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        } else {
                            progressDialog.hideLoading();
                            AlertHelper.showMessage(SelectGender.this, getResources().getString(R.string.errorOcure), R.color.errorColor);
                        }
                    } catch (JSONException e) {
                        // A reply without "state" is handled like a refused one.
                        e.printStackTrace();
                        progressDialog.hideLoading();
                        AlertHelper.showMessage(SelectGender.this, getResources().getString(R.string.errorOcure), R.color.errorColor);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.hideLoading();
                    error.printStackTrace();
                    AlertHelper.showMessage(SelectGender.this, getResources().getString(R.string.errorOcure), R.color.errorColor);
                }
            });
            RequestQueueManager.getInstance(this).add(request);
        } catch (JSONException e) {
            // Reached only if building the body fails, before any request is queued.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog may still be up if the activity closes mid-request. Dismissing it
        // here keeps its window from outliving the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
