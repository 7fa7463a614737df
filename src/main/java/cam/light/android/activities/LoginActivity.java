/*
 * Runs the login screen. onCreate sets up a background video, a snow effect, a Lottie wave
 * animation and a cycling typewriter text, and attaches click listeners for terms, Google and
 * Facebook sign-in. Sign-in results come back through onActivityResult, where request code 10 is
 * read as Google and every other code goes to the Facebook callback manager. loginWithToken posts
 * a provider token to the login endpoint, stores the returned token in preferences and hands off
 * to SplashActivity.checkApp. Failures show a toast and re-enable the buttons through
 * resetButtons.
 */
package cam.light.android.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.databinding.LoginSplashBinding;
import app.main.Preferences;
import app.ui.listeners.FacebookLoginClickListener;
import app.ui.listeners.GoogleSignInClickListener;
import app.ui.listeners.LoginSplashClickListener;
import app.ui.listeners.LoginVideoErrorListener;
import app.ui.listeners.LoginVideoPreparedListener;
import app.ui.listeners.TypeWriterListener;

import cam.light.android.R;
import cam.light.android.Utiles.SecureData;

import com.airbnb.lottie.LottieDrawable;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

import app.meet.socket.AuthRequest;

import network.RequestQueueManager;

import org.json.JSONException;
import org.json.JSONObject;

import snow.SnowConfig;
import snow.SnowPreDrawListener;

public class LoginActivity extends BaseActivity {

    /**
     * Receives activity results for every request code other than 10.
     */
    public CallbackManager callbackRegistry;

    public LoginSplashBinding binding;
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results arriving with request code 10 are read as a Google sign-in.
        if (requestCode == 10) {
            // Read the Google sign-in result from the returned intent
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed; both the null-account path
                // and the exception path toast and re-enable the buttons so the user can try
                // again.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    // The account's ID token is posted to the server as the token, with type
                    // "google".
                    String idToken = account.getIdToken();
                    loginWithToken(idToken, "google");
                } else {
                    Toast.makeText(this, this.getString(R.string.google_login_faild), Toast.LENGTH_SHORT).show();
                    resetButtons();
                }
            } catch (ApiException e) {
                e.printStackTrace();
                Toast.makeText(this, this.getString(R.string.google_login_faild), Toast.LENGTH_SHORT).show();
                resetButtons();
            }
        }else {
            // The Facebook callback manager routes the result to its callback. If
            // callbackRegistry is null, the result is dropped.
            if (callbackRegistry != null) {
                callbackRegistry.onActivityResult(requestCode, resultCode, data);
            }
        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // Runs before the Facebook button listener is attached at the end of onCreate.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Lets the layout extend behind the status and navigation bars; the following lines then
        // make both bars transparent so content drawn beneath them shows through.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Both translucent flags must be cleared, because the platform ignores setStatusBarColor
        // and setNavigationBarColor while a bar is translucent.
        params.flags &= ~(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setAttributes(params);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // Playback errors go to LoginVideoErrorListener.
        String videoPath = "android.resource://" + getPackageName() + "/" + R.raw.login_video;

        binding.videoView.setVideoPath(videoPath);
        binding.videoView.requestFocus();
        binding.videoView.setOnPreparedListener(new LoginVideoPreparedListener(this));
        binding.videoView.setOnErrorListener(new LoginVideoErrorListener(this));
        // One snow configuration: count 3, the snow_item drawable scaled to 50x50, with sway,
        // fading, wind and spinning on. The pre-draw listener receives a list so more
        // configurations could be added.
        SnowConfig.Builder builder = new SnowConfig.Builder(getResources().getDrawable(R.drawable.snow_item));
        builder.count = 3;
        builder.sway = true;
        builder.image = SnowConfig.resize(builder.image, 50, 50);
        builder.fading = true;
        builder.wind = true;
        builder.spinning = true;
        SnowConfig config = new SnowConfig(builder);

        ArrayList<SnowConfig> configs = new ArrayList<>();
        configs.add(config);
        binding.snowView.invalidate();
        binding.snowView.getViewTreeObserver().addOnPreDrawListener(new SnowPreDrawListener(binding.snowView, configs));


        binding.waveView.setAnimation("anim/wave.json");
        binding.waveView.setRepeatCount(LottieDrawable.INFINITE);
        binding.waveView.playAnimation();

        // Single-element array so TypeWriterListener can advance a shared index across callbacks;
        // it starts at 1 because texts[0] is animated immediately below.
        int[] index = {1};
        String[] texts = {
                getResources().getString(R.string.app_typer_text_1),
                getResources().getString(R.string.app_typer_text_2),
                getResources().getString(R.string.app_typer_text_3)
        };

        // Created in onCreate, so it is bound to the main thread's looper; the listener uses it
        // for its timing.
        final Handler handler = new Handler();
        binding.typeWriterView.animateText(texts[0]);
        binding.typeWriterView.setCharacterDelay(50L);

        binding.typeWriterView.setOnAnimationChangeListener(new TypeWriterListener(this,index,texts, handler));
        binding.termsButton.setOnClickListener(new LoginSplashClickListener(this));
        binding.googleButton.setOnClickListener(new GoogleSignInClickListener(this));
        binding.facebookButton.setOnClickListener(new FacebookLoginClickListener(this));

    }




    /**
     * Re-enables both sign-in buttons after a failed attempt: on Google failure, on a server
     * rejection, and on a network error in loginWithToken.
     */
    public final void resetButtons() {
        binding.facebookButton.setEnabled(true);
        binding.googleButton.setEnabled(true);
    }


    /**
     * Sends a JSON body of token and type, where type names the provider such as "google", through
     * AuthRequest on the shared request queue.
     */
    public final void loginWithToken(String token, String type) {
        JSONObject body = new JSONObject();
        try {
            body.put("token", token);
            body.put("type", type);
        } catch (JSONException e) {
            // put only throws for a null key or a non-finite number, neither possible with these
            // literal keys and string values.
            throw new RuntimeException(e);
        }

        AuthRequest request =
        new AuthRequest(
                LoginActivity.this,
                SecureData.buildApiUrl("login"),
                body,
                response -> {
                    // optBoolean returns false when success is missing, so a malformed reply is
                    // handled as a rejection.
                    if (response.optBoolean("success")) {
                        // optString yields an empty string when token is absent, and that empty
                        // string is what gets saved.
                        Preferences.saveString(LoginActivity.this, "token", String.valueOf(response.optString("token")));
                        // checkApp loads the user profile and routes to gender selection or the
                        // main screen.
                        SplashActivity.checkApp(LoginActivity.this);
                    } else {
                        // A toast appears only when the reply carries msg; the buttons are
                        // re-enabled either way.
                        if (response.has("msg"))
                            Toast.makeText(LoginActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        resetButtons();
                    }
                },
                error -> {
                    error.printStackTrace();
                    resetButtons();
                });
        RequestQueueManager.getInstance(this).add(request);

    }


}
