/*
 * Runs the sign-in screen. A looping background video, two sliding header images, a cycle of typed
 * sentences and falling snow decorate it, while the Google and Facebook buttons each obtain a
 * provider token. Both paths end in loginWithServer, which posts the token, the provider type and
 * the device language to the server's /login endpoint. A successful reply is saved through
 * AppPrefs and leads to SelectGender when no gender came back, otherwise to MainActivity. Each
 * failure hides the loading dialog, re-enables both buttons and shows an error message; results
 * from both providers come back through onActivityResult.
 */
package cam.light.android;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.base.BaseActivity;
import cam.light.android.activities.WebViewActivity;
import cam.light.android.startup.AppDataSetup;
import cam.light.android.startup.InitAppTask;
import cam.light.android.data.AppPrefs;
import cam.light.android.views.fallview.FallingView;
import cam.light.android.views.SnowFlake;
import cam.light.android.widget.AlertHelper;
import app.dialogs.ProgressDialog;
import network.RequestQueueManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.ImageRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.hanks.htextview.base.HTextView;
import com.hanks.htextview.typer.TyperTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginActivity extends BaseActivity {
    private RelativeLayout facebookButton;
    private RelativeLayout googleButton;
    /**
     * Receives Facebook login results forwarded from onActivityResult and delivers them to
     * facebookCallBack.
     */
    private CallbackManager callbackManager;
    private GoogleSignInClient googleClient;
    /**
     * Request code for the Google sign-in intent; onActivityResult compares against it to pick out
     * the Google result.
     */
    private int requestCode = 100;
    private TextView privacyButton;
    private FallingView snowView;
    /**
     * Shared loading indicator, shown before a token is sent on and hidden on every outcome of the
     * login.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets the custom fonts apply to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK must be initialised before its login is started.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setupWindow();
        setContentView(R.layout.activity_login);
        // The setup calls below look up views by id, so they must come after setContentView.
        setupAnimations();
        setupTyperText();
        setupVideo();
        setupGoogleLogin();
        setupFacebookLogin();
        setupPrivacyLink();
        // Exists before onCreate returns, so it is ready before any tap; both login paths call
        // showLoading on it.
        progressDialog = new ProgressDialog(this);
        // A single snowflake template, built from the ic_snow drawable, is handed to the
        // fallingView, which draws the snow.
        SnowFlake snowFlake = new SnowFlake.SnowFlakeBuilder(getResources().getDrawable(R.drawable.ic_snow))
                .setSpeed(7, true)
                .setSize(50, 50, true)
                .setWind(5, true, true)
                .build();
        ArrayList<SnowFlake> snowFlakes = new ArrayList<>();
        snowFlakes.add(snowFlake);
        snowView = findViewById(R.id.fallingView);
        snowView.addSnowFlakes(snowFlakes, 100);
    }

    private void setupPrivacyLink() {
        // Unless isSmallScreen reports a small screen, the bottom note gets full width and a 60 px
        // bottom margin, lifting it off the screen edge.
        if (!isSmallScreen(this)) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 60);
            LinearLayout layout = findViewById(R.id.NoteBottomInLogin);
            layout.setLayoutParams(lp);
        }
        privacyButton = findViewById(R.id.Login_PravcyTextBtn);
        // Opens the privacy page in WebViewActivity, passing App.privacyUrl under the "url" extra.
        privacyButton.setOnClickListener(view -> {
            Intent i = new Intent(LoginActivity.this, WebViewActivity.class);
            i.putExtra("url", App.privacyUrl);
            startActivity(i);
        });
    }

    /**
     * Receives the outcome of the Facebook login started in setupFacebookLogin, once
     * callbackManager passes the activity result on.
     */
    private FacebookCallback<LoginResult> facebookCallBack = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            // The value checked here is the one later passed to loginWithServer as the token.
            // Without it there is nothing to send, so the buttons are re-enabled with the error.
            if (loginResult.getAccessToken().getToken() != null) {
                // Loading is shown before the profile request. The graph callback either hands off
                // to loginWithServer, whose reply handling hides it, or hides it itself.
                progressDialog.showLoading();
                // Fetches the user's profile with the new token asynchronously; its callback
                // decides whether to go on to the server.
                GraphRequest.executeBatchAsync(GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // Continues only while an access token is present and the profile object
                        // is non-null. Otherwise the loading is hidden and the error shown below.
                        if (AccessToken.getCurrentAccessToken() != null) {
                            if (object != null) {
                                try {
                                    String fbId = object.optString("id");
                                    String pictureUrl = ImageRequest.getProfilePictureUri(fbId, 500, 500).toString();
                                    String username = object.getString("name");
                                    loginWithServer(loginResult.getAccessToken().getToken(), "facebook");
                                    // Returning here keeps the failure handling below from running
                                    // once the server call is started.
                                    return;
                                } catch (JSONException e) {
                                    // A profile without "name" lands here and falls through to the
                                    // error path below.
                                    e.printStackTrace();
                                }
                            }
                        }
                        progressDialog.hideLoading();
                        setButtonsEnabled(true);
                        AlertHelper.showMessage(LoginActivity.this, getResources().getString(R.string.LoginError), R.color.errorColor);
                    }
                }));
            } else {
                setButtonsEnabled(true);
                AlertHelper.showMessage(LoginActivity.this, getResources().getString(R.string.LoginError), R.color.errorColor);
            }
        }

        @Override
        public void onCancel() {
            // A cancelled login gets its own message, and the buttons are freed for another try.
            setButtonsEnabled(true);
            AlertHelper.showMessage(LoginActivity.this, getResources().getString(R.string.loginCanceled), R.color.errorColor);

        }

        @Override
        public void onError(FacebookException e) {
            setButtonsEnabled(true);
            AlertHelper.showMessage(LoginActivity.this, getResources().getString(R.string.LoginError), R.color.errorColor);
        }
    };

    private void setupFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, facebookCallBack);
        facebookButton = findViewById(R.id.LoginFacebookBtn);
        facebookButton.setOnClickListener(view -> {
            // Both buttons stay disabled until the Facebook callback reports an outcome, so a
            // second login cannot start meanwhile.
            setButtonsEnabled(false);
            // With no current access token, a login asking only for the "email" permission is
            // started. A token left from an earlier session is only logged out, and no callback
            // comes, so the buttons are enabled again for the next tap to start the login.
            if (!isFacebookLoggedIn()) {
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
            } else {
                LoginManager.getInstance().logOut();
                setButtonsEnabled(true);
            }
        });
    }


    public boolean isFacebookLoggedIn() {
        // True whenever the Facebook SDK holds a current access token.
        return (com.facebook.AccessToken.getCurrentAccessToken() != null);
    }

    private void setupGoogleLogin() {
        googleButton = findViewById(R.id.LoginGoogleBtn);
        // Asks Google for an ID token issued for the client id in the server_clinet_id string,
        // plus the email address. The ID token is what handleGoogleSignIn sends on.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getResources().getString(R.string.server_clinet_id))
                .requestEmail()
                .build();
        googleClient = GoogleSignIn.getClient(this, gso);
        googleButton.setOnClickListener(view -> {
            // Buttons stay disabled until handleGoogleSignIn reports an outcome; the result
            // arrives in onActivityResult under requestCode.
            setButtonsEnabled(false);
            Intent signInIntent = googleClient.getSignInIntent();
            startActivityForResult(signInIntent, requestCode);
        });
    }

    /**
     * Turns the finished Google sign-in task into a server login. getResult throws ApiException
     * when sign-in failed or was cancelled, and a missing ID token is treated the same way; both
     * end with the buttons re-enabled and an error shown.
     */
    private void handleGoogleSignIn(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String userToken = account.getIdToken();
            if (userToken != null) {
                // Loading stays on until the server reply is handled in loginWithServer.
                progressDialog.showLoading();
                loginWithServer(account.getIdToken(), "google");
            } else {
                setButtonsEnabled(true);
                AlertHelper.showMessage(LoginActivity.this, getResources().getString(R.string.LoginError), R.color.errorColor);
            }
        } catch (ApiException e) {
            setButtonsEnabled(true);
            AlertHelper.showMessage(LoginActivity.this, getResources().getString(R.string.LoginError), R.color.errorColor);
        }
    }

    /**
     * Sends the provider token to the server and acts on the reply. The body carries type
     * ("google" or "facebook"), the token, the device language code such as "en", and a fixed
     * "onesignal" string. Volley runs the request on the shared queue and delivers both listeners
     * on the main thread, where they touch views. Callers show the loading dialog first, and each
     * reply path hides it.
     */
    private void loginWithServer(String token, String type) {
        ActivityLogger.log();
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("token", token);
            object.put("lang", Locale.getDefault().getLanguage());
            object.put("onesignal", "null");
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, App.serverUrl + "/login", object, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // A reply missing any field read below throws JSONException, which is
                        // handled like a refused login.
                        String status = response.getString("state");
                        if (status.equals("success")) {
                            progressDialog.hideLoading();
                            AlertHelper.showMessage(LoginActivity.this, getResources().getString(R.string.LoginSuccess), R.color.successColor);
                            int id = response.getInt("userId");
                            String name = response.getString("fullname");
                            String avatar = response.getString("picture");
                            String country = response.getString("country");
                            String gender = response.getString("gender");
                            String likes = response.getString("likes");
                            int balance = response.getInt("balance");
                            String token = response.getString("token");
                            // The user id is stored as a string, while the balance keeps its int
                            // form.
                            AppPrefs.UserIdPrefs.set(LoginActivity.this, String.valueOf(id));
                            AppPrefs.NamePrefs.set(LoginActivity.this, name);
                            AppPrefs.PicturePrefs.set(LoginActivity.this, avatar);
                            AppPrefs.CountryPrefs.set(LoginActivity.this, country);
                            AppPrefs.LikesNumPref.set(LoginActivity.this, likes);
                            AppPrefs.BalancePrefs.set(LoginActivity.this, balance);
                            AppPrefs.TokenPref.set(LoginActivity.this, token);
                            // The language that was sent in the request is stored with the account
                            // data.
                            AppPrefs.LanguagePref.set(LoginActivity.this, Locale.getDefault().getLanguage());
                            // Both setup steps start only after the account data above is in
                            // AppPrefs.
                            new InitAppTask(LoginActivity.this).execute();
                            new AppDataSetup(LoginActivity.this).setup();
                            Intent i;
                            // Users without a stored gender pick one before entering the app
                            if (gender.isEmpty()) {
                                i = new Intent(LoginActivity.this, SelectGender.class);
                            } else {
                                // Gender is stored only when the server returned one; otherwise
                                // SelectGender stores it after the user picks.
                                AppPrefs.GenderPrefs.set(LoginActivity.this, gender);
                                i = new Intent(LoginActivity.this, MainActivity.class);
                            }
                            startActivity(i);
                            // The transition is set right after startActivity so it applies to
                            // this switch; finish then takes the login screen off the back stack.
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            finish();

                        } else {
                            // The server answered, but with a state other than "success".
                            progressDialog.hideLoading();
                            setButtonsEnabled(true);
                            AlertHelper.showMessage(LoginActivity.this, getResources().getString(R.string.LoginError), R.color.errorColor);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.hideLoading();
                        setButtonsEnabled(true);
                        AlertHelper.showMessage(LoginActivity.this, getResources().getString(R.string.LoginError), R.color.errorColor);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // Network failures and HTTP error statuses arrive here.
                    progressDialog.hideLoading();
                    setButtonsEnabled(true);
                    AlertHelper.showMessage(LoginActivity.this, getResources().getString(R.string.LoginError), R.color.errorColor);
                }
            });
            RequestQueueManager.getInstance(this).add(request);
        } catch (JSONException e) {
            // Reached only if building the JSON body fails, before any request is queued.
            e.printStackTrace();
        }
    }

    /**
     * Switches both login buttons together. Each login attempt disables them on tap, and each
     * failure path turns them back on.
     */
    private void setButtonsEnabled(boolean state) {
        facebookButton.setEnabled(state);
        googleButton.setEnabled(state);
    }

    private void setupVideo() {
        RelativeLayout layout = findViewById(R.id.LayoutLoginActivity);
        VideoView videoView = findViewById(R.id.VideoLogin);
        String videoPath = "android.resource://" + getPackageName() + "/" + R.raw.login_video;
        videoView.setVideoPath(videoPath);
        videoView.requestFocus();
        // Playback starts only once the player is prepared; errors go to the fallback below.
        videoView.setOnPreparedListener(mp -> onVideoPrepared(videoView, mp));
        videoView.setOnErrorListener((mp, what, extra) -> onVideoError(videoView, layout, mp, what, extra));
    }

    private static void onVideoPrepared(VideoView videoView, MediaPlayer mp) {
        // Looping is set on the prepared player so the clip repeats without end.
        mp.setLooping(true);
        videoView.start();
    }

    // Falls back to a plain background colour when the video cannot be played
    private boolean onVideoError(VideoView videoView, RelativeLayout layout, MediaPlayer mp, int what, int extra) {
        videoView.setVisibility(View.GONE);
        layout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Returning true tells the VideoView the error is handled, so it shows no error dialog of
        // its own.
        return true;
    }

    private void setupTyperText() {
        // A one-element array lets the lambdas advance the index. It starts at 1 because data[0]
        // is typed right away below.
        final int[] index = {1};
        final TyperTextView typerTextView = findViewById(R.id.typerLoginActivity);
        final String[] data = {getResources().getString(R.string.oneSentences),
                getResources().getString(R.string.twoSentences),
                getResources().getString(R.string.threeSentences)};

        final Handler handler = new Handler();
        typerTextView.setCharIncrease(1);
        typerTextView.setTyperSpeed(65);
        typerTextView.animateText(data[0]);
        // Each time a sentence finishes, the listener schedules the next one, so the cycle keeps
        // itself going.
        typerTextView.setAnimationListener(hTextView -> showNextSentence(index, data, handler, typerTextView, hTextView));
    }

    // Cycles through the sentences, waiting two seconds after each one finishes typing
    private static void showNextSentence(int[] index, String[] data, Handler handler, TyperTextView typerTextView, HTextView hTextView) {
        // Wraps before typing. After data[2] finishes, index is 3, so it resets to 0 and data[0]
        // comes next; typeSentence then moves it to 1.
        if (index[0] >= data.length) {
            index[0] = 0;
        }
        handler.postDelayed(() -> typeSentence(typerTextView, data, index), 2000);
    }

    private static void typeSentence(TyperTextView typerTextView, String[] data, int[] index) {
        // Types the current sentence, then advances the index for the next round.
        typerTextView.animateText(data[index[0]++]);
    }

    /**
     * Slides the two header images sideways forever. Each is twice the display width and moves one
     * display width per cycle: leftwards in left-to-right layouts, rightwards in right-to-left
     * ones. On a 1080 px display both shift 1080 px, the first over 4 s (270 px/s) and the second
     * over 2.5 s (432 px/s), so the two layers drift at different speeds.
     */
    private void setupAnimations() {
        Display display = getWindowManager().getDefaultDisplay();
        ImageView topImageOne = findViewById(R.id.oneTopLoginImg);
        ImageView topImageTwo = findViewById(R.id.twoTopLoginImg);
        topImageOne.setAlpha(0.5f);
        topImageTwo.setAlpha(0.4f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(display.getWidth() * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        topImageOne.setLayoutParams(params);
        topImageTwo.setLayoutParams(params);
        int offset;

        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            offset = display.getWidth();
        } else {
            offset = -display.getWidth();
        }
        // ABSOLUTE values are pixels, so only the x position moves, from 0 to offset.
        Animation rightToLeft = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, offset, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        rightToLeft.setDuration(4000);
        rightToLeft.setRepeatCount(Animation.INFINITE);
        rightToLeft.setInterpolator(new LinearInterpolator());
        Animation rightToLeft2 = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, offset, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        rightToLeft2.setDuration(2500);
        rightToLeft2.setRepeatCount(Animation.INFINITE);
        rightToLeft2.setInterpolator(new LinearInterpolator());
        topImageOne.setAnimation(rightToLeft);
        topImageTwo.setAnimation(rightToLeft2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callback manager first, which passes Facebook login
        // outcomes to facebookCallBack.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // this.requestCode is the field; the parameter of the same name hides it here.
        if (requestCode == this.requestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignIn(task);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Ends the sentence cycle, which would otherwise keep posting after the screen is gone.
        ((TyperTextView) findViewById(R.id.typerLoginActivity)).setAnimationListener(null);
        super.onDestroy();
    }
}
