/*
 * Covers where SplashActivity goes on start-up, depending on the stored token and the server's
 * answer. With no token or an unknown one it goes to LoginActivity. For a user with an empty
 * gender it opens SelectGenderActivity, and for one with a gender it opens MainActivity. When the
 * server is down it shows a toast and stays. Each test stores its token in Preferences before
 * building the activity, and nextScreen polls the main looper until a start is recorded.
 */
package cam.light.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.main.Preferences;
import app.user.UserProfile;

import cam.light.android.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LocalServer;

/** The start: SplashActivity goes to login, or resumes the stored session through checkApp. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static LocalServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Reset so tests can tell whether the splash filled it from the server or left it null.
        UserProfile.currentUser = null;
    }

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Starts SplashActivity and returns the screen it opens once the server has answered. */
    private String nextScreen(SplashActivity splash) throws InterruptedException {
        // Waits stops after 10 s even if nothing started; the null check below then yields null.
        Waits.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void withoutStoredTokenOpensLogin() throws InterruptedException {
        // No token is saved here, so this test relies on Robolectric giving each test fresh
        // preferences.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void storedTokenOfUserWithoutGenderOpensGenderScreen() throws InterruptedException {
        Preferences.saveString(app, "token", server.tokenFor(server.addUser("Ann", "", "US")));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(SelectGenderActivity.class.getName(), nextScreen(splash));
        // The splash fills the current user from the server's reply before moving on.
        assertEquals("Ann", UserProfile.currentUser.fullname);
    }

    @Test
    public void storedTokenOfUserWithGenderOpensMain() throws InterruptedException {
        Preferences.saveString(app, "token", server.tokenFor(server.addUser("Bob", "m", "DE")));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void unknownTokenOpensLogin() throws InterruptedException {
        Preferences.saveString(app, "token", "no-such-session");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));
        // A refused token leaves no current user behind.
        assertNull(UserProfile.currentUser);
    }

    @Test
    public void noNetworkShowsToastAndStays() throws InterruptedException {
        Preferences.saveString(app, "token", "some-token");
        // From here on, requests to the server's address get no answer, so the splash shows a
        // network error.
        server.stop(); // the server's address stops answering
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Waits.until(() -> ShadowToast.getLatestToast() != null);
            assertEquals(app.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            // A new server is started even if an assertion fails, so later tests and stopServer
            // have a running server.
            server = LocalServer.start();
        }
    }
}
