/*
 * Checks MainActivity's tabs, back handling and startup prompts against one LocalServer shared by
 * the whole class. Each test adds a fresh user and opens the screen through MainScreen, which
 * signs in through SplashActivity and waits for the first tab. MainScreen.until returns silently
 * when it times out, so each assertion after it is what actually fails a test. The agreement
 * prompt is driven by the AgreementConfirmation preference passed to open, and the update prompt
 * by the MIN_VERSION system property, which is set only for the duration of open.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;


import app.call.ui.VideoChatFragment;
import app.dialogs.AgreementDialog;
import app.dialogs.UpdateDialog;
import app.settings.SettingFragment;
import app.user.UserProfile;

import cam.light.android.R;
import cam.light.android.activities.MainActivity;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pelbelio.AnonymousChatFragment;

import stubs.server.LocalServer;

/** The main screen: tabs, back, the user agreement and the forced update prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Started once before all tests and stopped after them, so users from earlier tests remain on
     * it.
     */
    private static LocalServer server;
    private LocalServer.User user;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @Before
    public void setUp() {
        // A new user per test keeps each test's state apart on the shared server.
        user = server.addUser("Bob", "m", "DE");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void tabsShowTheirFragmentsAndTheOpenTabIsRestored() {
        MainScreen screen = MainScreen.open(server, user, true);
        MainActivity activity = screen.activity;
        // The video tab is the first one shown after sign-in.
        assertTrue(activity.navigator.pendingFragment instanceof VideoChatFragment);

        screen.select(R.id.navChat);
        // The selected tab's fragment is the navigator's own chat fragment instance and not a new
        // copy.
        assertSame(activity.navigator.chatFragment, activity.navigator.pendingFragment);
        assertTrue(activity.navigator.pendingFragment instanceof AnonymousChatFragment);
        // Starting a chat slides the bar away; the settings tab slides it back.
        int barHeight = (int) ViewUtils.dpToPx(60, activity);
        screen.swipeToChatPage();
        // The chat socket connects on its own thread and its connect listener hides the bar again:
        // that lands before the settings tab is picked.
        MainScreen.until(() -> server.searchingChat(user));
        assertTrue(server.searchingChat(user));
        assertEquals(0, activity.binding.navView.getLayoutParams().height);

        screen.select(R.id.navSettings);
        // One second of fake clock lets the bar's slide animation finish before its height is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(barHeight, activity.binding.navView.getLayoutParams().height);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContiner) instanceof SettingFragment);
        // A long press on a tab is swallowed and changes nothing.
        assertTrue(((ViewGroup) activity.binding.navView.getChildAt(0)).getChildAt(0).performLongClick());
        assertEquals(R.id.navSettings, activity.binding.navView.getSelectedItemId());

        // recreate builds a new activity instance, so the test waits again for its navigator
        // before checking the restored tab.
        screen.controller.recreate();
        MainActivity restored = screen.controller.get();
        MainScreen.until(() -> restored.navigator != null && restored.navigator.pendingFragment != null);
        assertEquals(R.id.navSettings, restored.binding.navView.getSelectedItemId());
        assertTrue(restored.navigator.pendingFragment instanceof SettingFragment);
    }

    @Test
    public void backReturnsToVideoTabThenClosesTheApp() {
        MainScreen screen = MainScreen.open(server, user, true);
        screen.select(R.id.navSettings);

        // The first back from a non-video tab selects the video tab; a second back clears the user
        // and finishes the activity.
        screen.activity.onBackPressed();
        MainScreen.until(() -> true);
        assertEquals(R.id.navVideo, screen.activity.binding.navView.getSelectedItemId());
        assertTrue(screen.activity.navigator.pendingFragment instanceof VideoChatFragment);

        screen.activity.onBackPressed();
        assertNull(UserProfile.currentUser);
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void acceptingTheAgreementStoresIt() {
        // false stores 0, so the agreement dialog is shown on start.
        MainScreen screen = MainScreen.open(server, user, false);
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.binding.acceptButton.performClick();
        assertFalse(dialog.isShowing());
        // Accepting stores 1 and keeps the activity running, while rejecting leaves 0 and finishes
        // it.
        assertEquals("1", Preferences.getString2(app, "AgreementConfirmation", "0"));
        assertFalse(screen.activity.isFinishing());
    }

    @Test
    public void rejectingTheAgreementClosesTheApp() {
        MainScreen screen = MainScreen.open(server, user, false);
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();

        dialog.binding.rejectButton.performClick();
        assertTrue(screen.activity.isFinishing());
        assertEquals("0", Preferences.getString2(app, "AgreementConfirmation", "0"));
    }

    @Test
    public void forcedUpdateOpensTheUpdateAddressOrClosesTheApp() {
        // The property raises the minimum version only while the screen opens; finally clears it
        // so later tests never see it.
        System.setProperty(LocalServer.MIN_VERSION, "42");
        MainScreen screen;
        try {
            screen = MainScreen.open(server, user, true);
        } finally {
            System.clearProperty(LocalServer.MIN_VERSION);
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof UpdateDialog && latest.isShowing());
        UpdateDialog dialog = (UpdateDialog) latest;

        // OK starts a view intent for the server URL followed by web and leaves the dialog open;
        // cancel closes it and finishes the activity.
        dialog.findViewById(R.id.okeyBtn).performClick();
        Intent view = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.url() + "web", view.getDataString());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.cancelBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(screen.activity.isFinishing());
    }
}
