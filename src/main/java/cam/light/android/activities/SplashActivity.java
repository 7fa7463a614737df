/*
 * Decides where a launch goes. A user already in memory goes straight to MainActivity, a missing
 * token goes to LoginActivity, and otherwise checkApp posts device details to the checkApp
 * endpoint. A successful reply fills UserProfile.currentUser, and navigateNext then picks gender
 * selection or the main screen; a rejected or unparseable reply returns to login. The navigation
 * helpers finish the whole task, so back never returns here.
 */
package cam.light.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import app.base.BaseActivity;
import app.main.Preferences;
import app.main.ViewUtils;
import app.meet.socket.AuthRequest;
import app.user.UserProfile;

import cam.light.android.R;
import cam.light.android.Utiles.SecureData;

import java.util.Locale;

import network.RequestQueueManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    /**
     * Does nothing when currentUser is null; the casts to Activity need a context that is an
     * Activity.
     */
    public static void navigateNext(Context context) {
        if(UserProfile.currentUser != null) {

            // Non-VIP users are reset to the "all" filter for both video and chat, but only when
            // the saved video filter differs from "all".
            if(!UserProfile.currentUser.isVip && !Preferences.getString2(context,"meetVideoType", "all").equals("all")) {
                Preferences.saveString(context,"meetVideoType", "all");
                Preferences.saveString(context,"meetChatType", "all");
            }
            // An empty gender string sends the user to SelectGenderActivity first.
            if(UserProfile.currentUser.gender.isEmpty()) {
                context.startActivity(new Intent(context, SelectGenderActivity.class));
                ((Activity) context).finishAffinity();
            } else {
                context.startActivity(new Intent(context, MainActivity.class));
                ((Activity) context).finishAffinity();
            }

        }
    }

    public static void checkApp(Context context) {
        JSONObject body = new JSONObject();
        try {
            body.put("device",  Build.DEVICE);
            body.put("model",  Build.MODEL);
            body.put("Brand",  Build.BRAND);
            body.put("version",41);
            body.put("packageName", "cam.light.android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AuthRequest jsonObjectRequest =
        new AuthRequest(
                context,
                SecureData.buildApiUrl("checkApp"),
                body,
                response -> {
                    try {
                        // getBoolean throws if success is missing or not a boolean, and that case
                        // also falls back to login.
                        if(response.getBoolean("success")) {
                            UserProfile.parseCurrentUser(response);
                            navigateNext(context);
                        } else
                            goToLogin(context);
                    } catch (JSONException e) {
                        goToLogin(context);
                        e.printStackTrace();
                    }
                },
                error -> {
                    // A network error only shows a toast; the user stays on the current screen and
                    // nothing retries.
                    error.printStackTrace();
                    Toast.makeText(context, context.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                });
        RequestQueueManager.getInstance(context).add(jsonObjectRequest);
    }

    public static void goToLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
        ((Activity) context).finishAffinity();
    }

    public static void openWebsite(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        SecureData.ensureLoaded();
        // ensureLoaded runs first so webUrl is set; the device language is appended as lang, for
        // example ?lang=en for English.
        intent.putExtra("url", SecureData.webUrl+"?lang="+ Locale.getDefault().getLanguage() );
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ViewUtils.setTransparentStatusBar(this);

        if(UserProfile.currentUser != null) {

            startActivity(new Intent(this, MainActivity.class));

            finishAffinity();
            return;
        }
        // A missing token defaults to an empty string, which is the only case treated as signed
        // out.
        String token = Preferences.getString2(SplashActivity.this,"token", "");
        if (token.isEmpty()) {
            goToLogin(SplashActivity.this);
        } else {
            checkApp(SplashActivity.this);
        }

    }

}
