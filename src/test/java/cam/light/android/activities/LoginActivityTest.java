/*
 * Tests the login screen's Google and Facebook sign-in flows under Robolectric. A button click
 * starts a sign-in screen for result; the test builds that screen from the captured intent, hands
 * its result back to the login screen and waits for the server round trip to land on the main
 * looper. Success is judged by the next screen opened and the stored token. Failure and
 * cancellation are judged by toast text and both buttons being enabled again. Static hooks on
 * SignInActivity and FacebookActivity make the next attempt fail or cancel. One local server runs
 * for the whole class.
 */
package cam.light.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.main.Preferences;
import app.user.UserProfile;

import cam.light.android.R;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.SignInActivity;

import java.time.Duration;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LocalServer;

/** The login screen: Google and Facebook sign-in against the local server, the terms page, its views. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * One instance for the class, used here to build the expected terms-page URL.
     */
    private static LocalServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        // currentUser is static and would otherwise carry a previous test's sign-in into this one.
        UserProfile.currentUser = null;
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs the sign-in screen the button started, hands its result back to the login screen (as
     * Android would) and returns the screen the login screen opens next, if any.
     */
    private String signInWith(Class<? extends Activity> signInScreen) throws InterruptedException {
        // The first for-result request must target the expected sign-in screen.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(signInScreen.getName(), request.intent.getComponent().getClassName());
        // A for-result start is also recorded as a plain started activity, so it is removed here;
        // the later getNextStartedActivity then returns only what the login screen opens after the
        // result.
        shadowOf(login).getNextStartedActivity(); // the sign-in screen itself
        // Only create() runs on the sign-in screen, and its result code and intent are read right
        // after.
        Activity screen = Robolectric.buildActivity(signInScreen, request.intent).create().get();
        shadowOf(login).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Stops at whichever outcome comes first: a new screen, a toast, or the Google button
        // enabled again after a reset. Waits gives up after 10 s.
        Waits.until(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null
                || login.binding.googleButton.isEnabled());
        Intent next = shadowOf(login).getNextStartedActivity();
        // Null means no screen was opened, as in the failure and cancel cases.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void googleLoginSavesTokenAndOpensGenderScreen() throws InterruptedException {
        login.binding.googleButton.performClick();
        // While a sign-in runs, the other button is disabled.
        assertFalse(login.binding.facebookButton.isEnabled());
        assertEquals(SelectGenderActivity.class.getName(), signInWith(SignInActivity.class));
        // getString2 falls back to "" here, so a non-empty value means a token was saved.
        assertFalse(Preferences.getString2(login, "token", "").isEmpty());
    }

    @Test
    public void failedGoogleSignInShowsToastAndResetsButtons() throws InterruptedException {
        SignInActivity.failNextSignIn();
        login.binding.googleButton.performClick();
        // A failed Google sign-in opens no screen, and the failure is shown as a toast instead.
        assertEquals(null, signInWith(SignInActivity.class));
        assertEquals(login.getString(R.string.google_login_faild), ShadowToast.getTextOfLatestToast());
        assertTrue(login.binding.googleButton.isEnabled() && login.binding.facebookButton.isEnabled());
    }

    @Test
    public void facebookLoginSavesTokenAndOpensGenderScreen() throws InterruptedException {
        login.binding.facebookButton.performClick();
        assertEquals(SelectGenderActivity.class.getName(), signInWith(FacebookActivity.class));
        assertFalse(Preferences.getString2(login, "token", "").isEmpty());
    }

    @Test
    public void cancelledOrFailedFacebookLoginResetsButtons() throws InterruptedException {
        FacebookActivity.cancelNextLogin();
        // The second round depends on the first having re-enabled the Facebook button; otherwise
        // its click could not start a sign-in.
        login.binding.facebookButton.performClick();
        assertEquals(null, signInWith(FacebookActivity.class));
        assertTrue(login.binding.googleButton.isEnabled() && login.binding.facebookButton.isEnabled());

        FacebookActivity.failNextLogin();
        login.binding.facebookButton.performClick();
        assertEquals(null, signInWith(FacebookActivity.class));
        assertTrue(login.binding.googleButton.isEnabled() && login.binding.facebookButton.isEnabled());
    }

    @Test
    public void termsButtonOpensWebPageWithLanguage() {
        login.binding.termsButton.performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The URL is built from the server base plus the default locale's language: with language
        // "en" it ends in "web?lang=en".
        String expected = server.url() + "web?lang=" + Locale.getDefault().getLanguage();
        assertEquals(expected, shadowOf(web.binding.webView).getLastLoadedUrl());
    }

    @Test
    public void screenPlaysRawVideoAndTypesTheThreeTextsInTurn() throws Exception {
        // The video is addressed by the numeric raw id the code names.
        login.getResources().openRawResource(2131755008).close();
        // The three texts are read from resources so the check follows the current strings.
        String[] texts = {login.getString(R.string.app_typer_text_1), login.getString(R.string.app_typer_text_2),
                login.getString(R.string.app_typer_text_3)};
        // Each text is typed out in turn, and after the third the first comes again.
        for (int i = 0; i <= texts.length; i++) {
            String text = texts[i % texts.length];
            // Each text gets up to 200 steps of 50 ms, that is 10 s of looper clock, before the
            // assertion.
            for (int step = 0; step < 200 && !text.contentEquals(login.binding.typeWriterView.getText()); step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals(text, login.binding.typeWriterView.getText().toString());
        }
        // A composition is set once the wave animation has loaded.
        assertNotNull(login.binding.waveView.getComposition());
    }
}
