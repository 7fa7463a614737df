/*
 * Robolectric tests of the main screen for a user signed in against a local server, covering tab
 * switching, the unread badge, the scheduled dialogs, the ban check and events arriving over the
 * chat socket. Before each test a fresh user is added and stored as signed in, and every scheduled
 * dialog is pushed a day ahead, so a test that wants one resets its own schedule before opening.
 * open() builds the activity and waits until the chat socket is connected and the server sees the
 * user online; helpers then find the dialog a test expects among the shown ones. Events from the
 * other side come from an OldPeer client.
 */
package cam.light.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cam.light.android.data.AppPrefs;
import cam.light.android.data.FriendStore;
import cam.light.android.dialogs.ConfirmDialog;
import cam.light.android.fragments.ChatsFragment;
import cam.light.android.fragments.DiscoverFragment;
import cam.light.android.fragments.HomeFragment;
import cam.light.android.models.ChatMessage2;
import cam.light.android.models.PeerUser;
import cam.light.android.widget.NoticeDialog;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.LocalServer;

/** The older version's main screen: tabs, badge, its dialogs, the ban check and the chat socket. */
@RunWith(RobolectricTestRunner.class)
public class OldMainTest {

    /**
     * Started once for the class; every test adds its own user to it.
     */
    private static LocalServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new user per test, so friend, ban and online state don't carry over from earlier tests.
     */
    private LocalServer.User me;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A signed-in user with every scheduled dialog out of the way; each test brings back its own. */
    @Before
    public void signIn() {
        me = server.addUser("Ann", "f", "DE");
        AppPrefs.TokenPref.set(app, server.tokenFor(me));
        AppPrefs.UserIdPrefs.set(app, String.valueOf(me.id));
        AppPrefs.TermsAcceptedPref.set(app, true);
        AppPrefs.LanguagePref.set(app, "en");
        // The what's-new flag is written straight into the "AppPrefs" file; the test for that
        // notice reads it back through AppPrefs.WhatsNewPref.
        app.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit().putBoolean("whatsNew", true).commit();
        // Each schedule is a time in seconds; one day (86400 s) ahead keeps that dialog from
        // appearing in tests that don't reset it.
        AppPrefs.UpdateDialogPref.set(app, now() + 86400);
        AppPrefs.RatePref.set(app, now() + 86400);
        AppPrefs.InvitePref.set(app, now() + 86400);
        // A static flag that outlives a test, reset here so a call left open cannot change how the
        // next test runs.
        MainActivity.inCall = false;
    }

    private static int now() {
        // Seconds since the epoch, the unit the schedule prefs are compared in.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** The time a stored schedule was counted from lies between before and now. */
    private static void assertTimeBetween(int before, int time) {
        // A stored schedule minus its delay must fall between the test start and now; for a
        // two-hour delay set at t, the stored value t+7200 minus 7200 gives back t.
        assertTrue(before + " <= " + time + " <= now", before <= time && time <= now());
    }

    private MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for both sides ensures events sent to this user reach an open socket.
        OldPeer.until(() -> ChatSocket.getInstance().isConnected() && me.online);
        return activity;
    }

    private static Fragment shownTab(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.MainFragment);
    }

    @Test
    public void tabsSwitchFragmentsAndIcons() {
        MainActivity activity = open();
        assertTrue(shownTab(activity) instanceof HomeFragment);
        activity.findViewById(R.id.discoverBtn).performClick();
        // Fragment transactions run on the main looper, so it is idled before the shown tab is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(activity) instanceof DiscoverFragment);
        LinearLayout discover = activity.findViewById(R.id.discoverBtn);
        // The discover icon changes to its clicked drawable when that tab opens, and switches back
        // once another tab is picked.
        assertEquals(R.drawable.ic_edit_profile_clicked, shadowOf(((ImageView) discover.getChildAt(0)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.chatBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(activity) instanceof ChatsFragment);
        assertEquals(R.drawable.ic_edit_profile, shadowOf(((ImageView) discover.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // The navigation view is hidden while the chats tab is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.navView).getVisibility());
    }

    @Test
    public void chatsTabRowOpensTheFriendsChat() {
        new FriendStore(app).saveFriend(new PeerUser(9, "Bob", "", "DE", "male", "en"));
        MainActivity activity = open();
        activity.findViewById(R.id.chatBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) shownTab(activity).requireView().findViewById(R.id.OldTab_list)).getChildAt(0).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivateChatActivity.class.getName(), chat.getComponent().getClassName());
        // The id is passed as a string extra, so 9 arrives as "9".
        assertEquals("9", chat.getStringExtra("userId"));
        assertEquals("Bob", chat.getStringExtra("fullname"));
        assertEquals("en", chat.getStringExtra("lang"));
    }

    @Test
    public void badgeCountsUnreadMessages() {
        FriendStore store = new FriendStore(app);
        store.saveMessage(new ChatMessage2.ChatMessageBuilder(0, 7, false).setText("a").build());
        store.saveMessage(new ChatMessage2.ChatMessageBuilder(0, 8, false).setText("b").build());
        // Only the two messages built with false, from ids 7 and 8, count toward the badge; the
        // one built with true does not.
        store.saveMessage(new ChatMessage2.ChatMessageBuilder(0, 7, true).setText("c").build());
        MainActivity activity = open();
        View badge = activity.findViewById(R.id.Main_unReadedMsgsCountLayout);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", ((TextView) ((ViewGroup) badge).getChildAt(0)).getText().toString());
    }

    @Test
    public void consentIsAskedUntilAccepted() {
        AppPrefs.TermsAcceptedPref.set(app, false);
        open();
        Dialog dialog = shown(ConfirmDialog.class);
        dialog.findViewById(R.id.acceptBtn).performClick();
        assertTrue(AppPrefs.TermsAcceptedPref.get(app));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void whatsNewNoticeShowsUntilClosed() {
        // Clearing the flag makes the notice due on open.
        app.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit().putBoolean("whatsNew", false).commit();
        open();
        Dialog notice = shown(NoticeDialog.class);
        notice.findViewById(R.id.NoticeDialog_okBtn).performClick();
        assertFalse(notice.isShowing());
        // Seen once, it stays away.
        assertTrue(AppPrefs.WhatsNewPref.get(app));
        open();
        // After the notice is closed, opening the main screen again shows no notice.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof NoticeDialog && d.isShowing()));
    }

    @Test
    public void optionalUpdateOpensTheStoreOrWaitsTwoHours() {
        // A schedule of 0 lies in the past, so the update dialog is due at once.
        AppPrefs.UpdateDialogPref.set(app, 0);
        int before = now();
        open();
        // The dialog comes only after a reply from the server, so the looper is run until it
        // appears.
        OldPeer.until(() -> dialogWith(R.id.updateApp_updateBtn) != null);
        Dialog dialog = dialogWith(R.id.updateApp_updateBtn);
        dialog.findViewById(R.id.updateApp_updateBtn).performClick();
        // The store intent is recorded on the application, not on the activity.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=cam.light.android", store.getDataString());
        dialog.findViewById(R.id.updateApp_laterBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // "Later" stores click time plus 7200 s, so the dialog returns in two hours.
        assertTimeBetween(before, AppPrefs.UpdateDialogPref.get(app) - 7200);
    }

    @Test
    public void requiredUpdateOffersNoLater() {
        // The property is set only while opening and is cleared in finally, so other tests in the
        // JVM never see the raised minimum.
        System.setProperty(LocalServer.MIN_VERSION, "43");
        try {
            open();
            OldPeer.until(() -> dialogWith(R.id.updateApp_updateBtn) != null);
        } finally {
            System.clearProperty(LocalServer.MIN_VERSION);
        }
        // A required update hides the "later" button, so the dialog cannot be put off.
        assertEquals(View.GONE, dialogWith(R.id.updateApp_updateBtn).findViewById(R.id.updateApp_laterBtn).getVisibility());
    }

    @Test
    public void rateDialogNeedsAFriendAndOpensTheStore() {
        // Without a stored friend the rate dialog is not shown even when due.
        new FriendStore(app).saveFriend(new PeerUser(9, "Bob", "", "DE", "male", "en"));
        AppPrefs.RatePref.set(app, 0);
        int before = now();
        open();
        Dialog dialog = dialogWith(R.id.RateAppDialog_anim);
        dialog.findViewById(R.id.RateAppDialog_anim).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        dialog.dismiss();
        // Dismissing stores the time plus 3600 × 168 s, which is seven days.
        assertTimeBetween(before, AppPrefs.RatePref.get(app) - 3600 * 168);
    }

    @Test
    public void inviteDialogSharesAndWaitsFifteenDays() {
        // A schedule of 1 is long past, so the invite dialog is due.
        AppPrefs.InvitePref.set(app, 1);
        int before = now();
        open();
        Dialog dialog = dialogWith(R.id.ShareAppDialog_button);
        dialog.findViewById(R.id.ShareAppDialog_button).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose text ends with the app's store id.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("id=cam.light.android"));
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the invite stores the time plus 3600 × 360 s, which is fifteen days.
        assertTimeBetween(before, AppPrefs.InvitePref.get(app) - 3600 * 360);
    }

    @Test
    public void bannedUserIsSentToTheBannedScreen() {
        server.ban(me, "abuse", 3600);
        open();
        // The ban check runs after a delay, so six seconds of looper time pass before waiting for
        // the screen it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        OldPeer.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent banned = shadowOf(app).getNextStartedActivity();
        assertEquals(BannedActivity.class.getName(), banned.getComponent().getClassName());
    }

    @Test
    public void incomingMessageIsStoredAndNotified() throws Exception {
        open();
        OldPeer bob = new OldPeer(server, "Bob");
        // The keys and values alternate, so Bob sends a text message (mtype 0) addressed to this
        // user.
        bob.emit("privateMessage", "mtype", 0, "userId", me.id, "msg", "hello");
        OldPeer.until(() -> new FriendStore(app).getUnreadCount(bob.user.id) == 1);
        assertEquals("hello", new FriendStore(app).loadMessages(bob.user.id, 0, false).get(0).getText());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read back by the id the app posts it under.
        Notification notification = shadowOf(manager).getNotification(5465);
        assertNotNull(notification);
        assertEquals("Bob", notification.extras.getString(Notification.EXTRA_TITLE));
        // Disconnecting keeps Bob's socket from staying open into later tests.
        bob.socket.disconnect();
    }

    @Test
    public void incomingCallOpensTheCallScreen() throws Exception {
        open();
        OldPeer bob = new OldPeer(server, "Bob");
        // A callStatus event naming this user as peerId must open the call screen with this user
        // as the callee.
        bob.emit("callStatus", "peerId", me.id, "from", "x");
        OldPeer.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(bob.user.id, call.getIntExtra("peerId", 0));
        assertFalse(call.getBooleanExtra("isCaller", true));
        assertEquals("Bob", call.getStringExtra("peerName"));
        // The ICE servers arrive as a JSON array string; wrapping it in an object lets JSONObject
        // parse it, and it must not be empty.
        assertTrue(new JSONObject("{\"a\":" + call.getStringExtra("iceArray") + "}").getJSONArray("a").length() > 0);
        bob.socket.disconnect();
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return dialog;
        }
        // Fails the test when no dialog of that type is showing, rather than returning null.
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static Dialog dialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Finds a showing dialog by a view id in its layout, for dialogs that have no class of
            // their own; null when none.
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) return dialog;
        }
        return null;
    }
}
