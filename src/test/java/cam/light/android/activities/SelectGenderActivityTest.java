/*
 * Checks the gender screen against a local server. With a session token in Preferences, a gender
 * button sends the choice, and MainActivity opens on success; a refused session toasts the
 * server's message and starts nothing. Each test stores its own token before building the screen.
 */
package cam.light.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.main.Preferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LocalServer;

/** Picking one's own gender posts setGender and goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SelectGenderActivityTest {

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

    @Test
    public void femaleButtonSavesGenderAndOpensMain() throws InterruptedException {
        // The user starts with an empty gender, so the "f" checked afterwards can only come from
        // the button.
        LocalServer.User user = server.addUser("Ann", "", "US");
        Preferences.saveString(app, "token", server.tokenFor(user));
        SelectGenderActivity screen = Robolectric.buildActivity(SelectGenderActivity.class).setup().get();
        screen.binding.femaleButton.performClick();
        Waits.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Reads the server's copy of the user, so this confirms the request reached the server
        // rather than just local state.
        assertEquals("f", server.user(user.id).gender);
    }

    @Test
    public void refusalShowsServerMessage() throws InterruptedException {
        // A token the server does not know, so the request is refused.
        Preferences.saveString(app, "token", "no-such-session");
        SelectGenderActivity screen = Robolectric.buildActivity(SelectGenderActivity.class).setup().get();
        screen.binding.maleButton.performClick();
        Waits.until(() -> ShadowToast.getLatestToast() != null);
        // The toast shows the server's own refusal text.
        assertEquals("not signed in", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
