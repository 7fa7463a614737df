package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;


import app.settings.BannedFragment;

import cam.light.android.R;

import com.android.billingclient.api.BillingClient;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LocalServer;

/**
 * Banned screen: the chat socket refuses a banned user with code 2, the screen shows why and for
 * how long, and an unban bought in the store (verified by the server) lifts it.
 */
@RunWith(RobolectricTestRunner.class)
public class BannedScreenTest {

    private static LocalServer server;
    private LocalServer.User user;
    private MainScreen screen;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @Before
    public void setUp() {
        user = server.addUser("Bob", "m", "DE");
        server.ban(user, "nudity", 86400 + 3600 + 150);
        screen = MainScreen.open(server, user, true);
        // Starting a text chat (its second page) connects the chat socket, which the server refuses
        // with code 2.
        screen.select(R.id.navChat);
        screen.swipeToChatPage();
        MainScreen.until(() -> screen.activity.bannedFragment != null && screen.activity.bannedFragment.isResumed());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void bannedUserSeesReasonAndTimeAndBuysAnUnban() {
        BannedFragment banned = screen.activity.bannedFragment;
        assertEquals("Reason : Nudity", banned.binding.reasonText.getText().toString());
        assertEquals("Duration : 1 day , 1 hour , 2 minutes", banned.binding.remainingText.getText().toString());
        assertEquals("ID : " + user.id, banned.binding.textId.getText().toString());

        // The store answers unpaid: the screen stays.
        banned.binding.unbanBtn.performClick();
        MainScreen.until(() -> true);
        assertEquals(View.VISIBLE, banned.binding.blockLayout.getVisibility());
        assertTrue(server.user(user.id).banned());

        BillingClient.setNextPurchasePaid();
        banned.binding.unbanBtn.performClick();
        MainScreen.until(() -> banned.binding.unblockLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, banned.binding.blockLayout.getVisibility());
        assertFalse(server.user(user.id).banned());

        banned.binding.backChatBtn.performClick();
        MainScreen.until(() -> true);
        assertNull(screen.activity.getSupportFragmentManager().findFragmentById(R.id.bannedContiner));
    }

    @Test
    public void refusedVerificationKeepsThePurchaseWhichIsVerifiedAgainWhenAlreadyOwned() {
        BannedFragment banned = screen.activity.bannedFragment;
        String token = Preferences.getString2(app, "token", "");
        Preferences.saveString(app, "token", "no-such-session");
        BillingClient.setNextPurchasePaid();
        banned.binding.unbanBtn.performClick();
        MainScreen.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The purchase could not be applied", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, banned.binding.blockLayout.getVisibility());
        assertTrue(server.user(user.id).banned());

        // Buying again: the store says the unban is already owned (code 7), so the owned purchase
        // is looked up and verified again.
        Preferences.saveString(app, "token", token);
        banned.binding.unbanBtn.performClick();
        MainScreen.until(() -> banned.binding.unblockLayout.getVisibility() == View.VISIBLE);
        assertFalse(server.user(user.id).banned());
    }
}
