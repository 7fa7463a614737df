/*
 * Robolectric tests for the app's first screens against a local server started once per class.
 * Each test starts signed out and drives one path through the splash, the sign-in screen or the
 * gender picker, then checks which screen opens next, any toast, and what landed in AppPrefs or on
 * the server. Replies arrive on the paused main looper, so the helpers step that looper in small
 * slices until a screen, toast or loaded animation shows up. Sign-in screens are built from the
 * intent the login screen started, and their result is fed back to it.
 */
package cam.light.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import cam.light.android.activities.WebViewActivity;
import cam.light.android.data.AppPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.GraphRequest;
import com.google.android.gms.auth.api.signin.SignInActivity;

import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LocalServer;

/** The older version's start: Splash (logo, permissions, routing), LoginActivity, SelectGender. */
@RunWith(RobolectricTestRunner.class)
public class OldLoginFlowTest {

    /**
     * Granting these three up front lets the splash route straight on without showing its
     * permission dialog.
     */
    private static final String[] STARTUP_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Shared by every test in the class; later tests see users earlier ones added.
     */
    private static LocalServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Clearing prefs and the current access token makes each test start signed out, whatever
        // the previous test stored.
        AppPrefs.clear(app);
        AccessToken.setCurrentAccessToken(null);
    }

    /** Runs the paused main looper (Volley and Lottie deliver there) until done or 10 s. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Ends after 10 s of real time without failing; callers assert on the state afterwards.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass moves the looper clock 100 ms, so delayed posts also run, and the 20 ms
            // sleep gives background threads such as the server's replies time to arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static String nextScreen(Activity activity) throws InterruptedException {
        // If nothing starts within the wait this returns null, which the refused-login tests rely
        // on.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // This removes the intent from the queue, so a second call sees only a later start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String latestAlert() {
        // The toast's view is cast to a TextView to read its text; with no toast shown this gives
        // null.
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Starts the splash and loads its logo, which then plays while the looper runs. */
    private Splash startSplash() throws InterruptedException {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        LottieAnimationView logo = splash.findViewById(R.id.Splash_LogoAnim);
        // Robolectric keeps the window's visibility GONE; Android tells the view it is shown.
        logo.onVisibilityAggregated(true);
        // The looper must keep running because the composition is delivered there.
        waitUntil(() -> logo.getComposition() != null);
        assertNotNull(logo.getComposition());
        return splash;
    }

    /** Plays the logo to its end; the permission dialog (if one is due) comes a second later. */
    private Splash playSplash() throws InterruptedException {
        Splash splash = startSplash();
        // Three seconds of looper time cover the logo's run plus the one-second delay before the
        // permission dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    @Test
    public void splashAsksForPermissionsThenOpensLogin() throws InterruptedException {
        Splash splash = playSplash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking the dialog's button is what closes it and issues the permission request.
        dialog.findViewById(R.id.permissionReq_button).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(4, request.requestedPermissions.length);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Request code 1 with four zeros, which equal PERMISSION_GRANTED, reports every asked
        // permission as granted.
        splash.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {0, 0, 0, 0});
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void deniedPermissionOpensAppSettingsAndAsksAgain() throws InterruptedException {
        Splash splash = playSplash();
        ShadowDialog.getLatestDialog().findViewById(R.id.permissionReq_button).performClick();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Only the first permission is denied; that one denial sends the user to the app settings,
        // shows the toast and shows the dialog again.
        splash.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED, 0, 0, 0});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        assertEquals(app.getString(R.string.activePermissionFromSetting), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void splashWithSessionOpensGenderOrMainScreen() throws InterruptedException {
        shadowOf(app).grantPermissions(STARTUP_PERMISSIONS);
        // A token without a stored gender routes to the gender picker; once a gender is set, the
        // same splash routes to the main screen.
        AppPrefs.TokenPref.set(app, "token");
        assertEquals(SelectGender.class.getName(), nextScreen(playSplash()));

        AppPrefs.GenderPrefs.set(app, "male");
        assertEquals(MainActivity.class.getName(), nextScreen(playSplash()));
        // Routing to the main screen also stores the device language when none was saved.
        assertEquals(Locale.getDefault().getLanguage(), AppPrefs.LanguagePref.get(app));
    }

    @Test
    public void backDuringTheSplashOpensNoScreen() throws InterruptedException {
        shadowOf(app).grantPermissions(STARTUP_PERMISSIONS);
        Splash splash = startSplash();
        // Back is pressed before the logo finishes, so the routing that would follow its end must
        // not start any screen.
        splash.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Clicks a sign-in button, runs the sign-in screen it starts and hands its result back. */
    private String signIn(LoginActivity login, int button, Class<? extends Activity> signInScreen) throws InterruptedException {
        login.findViewById(button).performClick();
        // While a sign-in is under way the Google button stays disabled, whichever button was
        // clicked.
        assertFalse(login.findViewById(R.id.LoginGoogleBtn).isEnabled());
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // The same start is also queued as a plain start; draining it here leaves nextScreen to
        // see only the screen after sign-in.
        shadowOf(login).getNextStartedActivity();
        // Only create() is run, which is enough for the sign-in screen to set the result handed
        // back below.
        Activity screen = Robolectric.buildActivity(signInScreen, request.intent).create().get();
        shadowOf(login).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Waits for either outcome: a next screen on success or an error toast on refusal.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return nextScreen(login);
    }

    @Test
    public void googleLoginStoresTheUserAndOpensGenderScreen() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(SelectGender.class.getName(), signIn(login, R.id.LoginGoogleBtn, SignInActivity.class));
        assertEquals(app.getString(R.string.LoginSuccess), latestAlert());
        assertFalse(AppPrefs.TokenPref.get(app).isEmpty());
        // The stored name is the account email up to the '@', so an address like "ann@x" becomes
        // "ann".
        assertEquals(SignInActivity.accountEmail.replaceAll("@.*", ""), AppPrefs.NamePrefs.get(app));
        // A new account starts with a balance of 50.
        assertEquals(50, AppPrefs.BalancePrefs.getBalance(app));
    }

    @Test
    public void facebookLoginStoresTheUserAndOpensGenderScreen() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(SelectGender.class.getName(), signIn(login, R.id.LoginFacebookBtn, FacebookActivity.class));
        assertEquals("Facebook " + FacebookActivity.userId, AppPrefs.NamePrefs.get(app));
    }

    @Test
    public void leftoverFacebookTokenIsLoggedOutAndTheNextTapStartsTheLogin() {
        // A token left from an earlier session makes the first click log out and re-enable both
        // buttons instead of starting a sign-in.
        AccessToken.setCurrentAccessToken(new AccessToken("facebook:old", "old"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.LoginFacebookBtn).performClick();
        assertNull(AccessToken.getCurrentAccessToken());
        assertTrue(login.findViewById(R.id.LoginFacebookBtn).isEnabled());
        assertTrue(login.findViewById(R.id.LoginGoogleBtn).isEnabled());
        login.findViewById(R.id.LoginFacebookBtn).performClick();
        assertEquals(FacebookActivity.class.getName(), shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void refusedLoginShowsErrorAndKeepsTheScreen() throws InterruptedException {
        String email = SignInActivity.accountEmail;
        // The field is static and outlives this test, so the finally block restores it for the
        // tests after.
        SignInActivity.accountEmail = ""; // the server refuses the empty account "google:"
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // A refused sign-in opens no screen, so signIn returns null after its wait.
            assertNull(signIn(login, R.id.LoginGoogleBtn, SignInActivity.class));
            assertEquals(app.getString(R.string.LoginError), latestAlert());
            assertTrue(login.findViewById(R.id.LoginGoogleBtn).isEnabled());
            assertTrue(AppPrefs.TokenPref.get(app).isEmpty());
        } finally {
            SignInActivity.accountEmail = email;
        }
    }

    @Test
    public void failedFacebookProfileRequestShowsErrorAndEnablesTheButtons() throws InterruptedException {
        // Makes the profile request after sign-in fail, so the error path runs instead of storing
        // a user.
        GraphRequest.failNextRequest();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(signIn(login, R.id.LoginFacebookBtn, FacebookActivity.class));
        assertEquals(app.getString(R.string.LoginError), latestAlert());
        assertTrue(login.findViewById(R.id.LoginFacebookBtn).isEnabled());
        // No dialog may be left showing after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void privacyLinkOpensThePrivacyPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.Login_PravcyTextBtn).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The privacy page is the server's base URL followed by "privacy".
        assertEquals(server.url() + "privacy", shadowOf(web.binding.webView).getLastLoadedUrl());
    }

    @Test
    public void pickedGenderIsSavedAndOpensMainScreen() throws InterruptedException {
        // Ann starts on the server with an empty gender, so the check below shows the click
        // reached the server.
        LocalServer.User ann = server.addUser("Ann", "", "US");
        AppPrefs.NamePrefs.set(app, "Ann");
        AppPrefs.TokenPref.set(app, server.tokenFor(ann));
        SelectGender screen = Robolectric.buildActivity(SelectGender.class).setup().get();
        assertEquals("Ann", ((TextView) screen.findViewById(R.id.profileName)).getText().toString());
        screen.findViewById(R.id.FemaleBtn).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(screen));
        assertEquals("female", AppPrefs.GenderPrefs.get(app));
        // The server stores the short code "f", while the app keeps "female" in its prefs.
        assertEquals("f", ann.gender);
    }
}
