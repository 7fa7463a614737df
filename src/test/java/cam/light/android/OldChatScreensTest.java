/*
 * Drives four chat activities through a fresh OldSession per test. The session is created before
 * each test and closed after it, and it provides the users Ann and Bob, a local server, extra
 * socket clients and the waiting helpers. Bob acts through his own socket: he emits events, and
 * bobGot waits for an event he received that matches a prefix and a substring. Screens are built
 * with Robolectric and driven by clicks, menu entries and synthetic touches. Results are checked
 * through views, toasts, started intents, the FriendStore and the server's user records. Rows are
 * read only after their view holder exists, because findViewHolderForAdapterPosition returns null
 * until the row is laid out.
 */
package cam.light.android;

import static cam.light.android.OldSession.idleFor;
import static cam.light.android.OldSession.json;
import static cam.light.android.OldSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.nightonke.boommenu.BoomMenuButton;

import java.io.IOException;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cam.light.android.adapters.MessageAdapter;
import cam.light.android.data.AppPrefs;
import cam.light.android.data.FriendStore;
import cam.light.android.models.ChatMessage2;
import io.socket.client.Socket;
import stubs.server.LocalServer;

/** The older version's chat screens: random chat, private chat, meet history, friends list. */
@RunWith(RobolectricTestRunner.class)
public class OldChatScreensTest {
    /**
     * A new session for each test; tearDown closes it, so no sockets or users carry over.
     */
    private OldSession session;

    @Before
    public void setUp() {
        session = new OldSession();
    }

    @After
    public void tearDown() {
        session.close();
    }

    /**
     * Waits for the row's holder and then reads its text view. The cast means it works only on
     * lists backed by MessageAdapter.
     */
    private static String rowText(RecyclerView list, int position) {
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((MessageAdapter.Holder) list.findViewHolderForAdapterPosition(position)).text.getText().toString();
    }

    /**
     * notifyItemChanged forces a rebind first, so the label reflects the message's current state.
     * Inside until, each poll rebinds again, which is how a later change such as "Seen" becomes
     * visible.
     */
    private static String rowState(RecyclerView list, int position) {
        list.getAdapter().notifyItemChanged(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((MessageAdapter.Holder) list.findViewHolderForAdapterPosition(position)).state.getText().toString();
    }

    /** Opens the boom menu and taps its entry. */
    private static void menu(Activity activity, int menuId, int entry) {
        BoomMenuButton button = activity.findViewById(menuId);
        button.performClick();
        button.list.getChildAt(entry).performClick();
    }

    /** Picks the photo in the gallery the chooser dialog opens; the upload then starts. */
    private void pickPhoto(Activity activity) throws IOException {
        // Clicks the gallery button in the latest dialog, then answers the started-for-result
        // intent with RESULT_OK and a file Uri for session.photo(). The activity receives that as
        // its result.
        ShadowDialog.getLatestDialog().findViewById(R.id.GallerySelectBtn).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(session.photo())));
    }

    /** Picks the first gift (a rose) in the open gift picker. */
    private static void pickRose() {
        // The gift is looked up by its tag in the dialog's decor view, not by an id.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("gift_rose").performClick();
    }

    @Test
    public void randomChatWithAPartner() throws IOException {
        // setup() creates, starts and resumes the activity. Bob's socket then listens for the
        // event names passed to session.bob.
        ActivityController<AnonymousChat> screen = Robolectric.buildActivity(AnonymousChat.class).setup();
        AnonymousChat chat = screen.get();
        Socket bob = session.bob("oldChat", "peerInfo", "message", "imageReceived", "messageRead", "gift",
                "friendRequest", "friendAccepted", "friendRejected", "roomClosed");
        // When Bob searches, he is paired with the app. The room id is parsed from the recorded
        // peerInfo event after cutting off its "peerInfo:" prefix.
        bob.emit("searchPeer", json("{}"));
        String info = session.bobGot("peerInfo:", "roomid");
        int room = json(info.substring("peerInfo:".length())).optInt("roomid");
        // The chat layout becomes visible once the pair is made. Gender and country are shown as
        // words, and the peerInfo sent to Bob carries Ann's id.
        until(() -> chat.findViewById(R.id.AnonymousChat_ChatLayout).getVisibility() == View.VISIBLE);
        assertEquals("Male", ((TextView) chat.findViewById(R.id.AnonymousChat_TextGender)).getText().toString());
        assertEquals("Germany", ((TextView) chat.findViewById(R.id.AnonymousChat_TextCountry)).getText().toString());
        assertTrue(info.contains("\"userid\":" + session.ann.id));

        // Text both ways; Bob's read receipt marks the line, and the app confirms Bob's.
        RecyclerView list = chat.findViewById(R.id.AnonymousChat_RecyclerView);
        ((TextView) chat.findViewById(R.id.AnonymousChat_msgInput)).setText("hi Bob");
        // Ann's line is row 0 and starts as "Sent". Bob's read of position 0 turns it into "Seen".
        // His own message lands in row 1, and the app answers with messageRead for his position 0.
        chat.findViewById(R.id.AnonymousChat_sendMsg).performClick();
        session.bobGot("message:", "\"msg\":\"hi Bob\"");
        assertEquals("Sent", rowState(list, 0));
        bob.emit("read", json("{\"roomid\":" + room + ",\"position\":0}"));
        until(() -> rowState(list, 0).equals("Seen"));
        bob.emit("message", json("{\"roomid\":" + room + ",\"position\":0,\"msg\":\"hallo Ann\"}"));
        assertEquals("hallo Ann", rowText(list, 1));
        session.bobGot("messageRead:", "\"position\":0");

        // An image is uploaded, then sent with its preview; a gift is sent and one received.
        menu(chat, R.id.AnonymousChat_menuBtn, 1);
        pickPhoto(chat);
        String image = session.bobGot("imageReceived:", "\"encoded\"");
        // Slashes arrive escaped in the received JSON, so the expected upload URL prefix has each
        // "/" replaced by "\/".
        assertTrue(image.contains(session.server.url().replace("/", "\\/") + "uploads\\/old-"));
        menu(chat, R.id.AnonymousChat_menuBtn, 0);
        pickRose();
        session.bobGot("gift:", "gift_rose");
        // Rows 0 and 1 are the two texts and row 2 is the image, so Ann's rose is row 3 and Bob's
        // heart is row 4.
        assertEquals("You sent a rose to Stranger", rowText(list, 3));
        bob.emit("gift", json("{\"roomid\":" + room + ",\"giftCode\":\"gift_heart\"}"));
        assertEquals("Stranger sent you a heart", rowText(list, 4));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.giftsView).getVisibility());

        // The app's friend request is declined; Bob's is accepted, which makes him a friend.
        menu(chat, R.id.AnonymousChat_menuBtn, 2);
        // The friend request carries Ann's full name. Bob's refusal must show the decline toast.
        session.bobGot("friendRequest:", "\"fullname\":\"Ann\"");
        bob.emit("friendAnswer", json("{\"accept\":false,\"peerId\":" + session.ann.id + ",\"roomid\":" + room + "}"));
        until(() -> "Your friend request was declined".equals(toastText()));
        bob.emit("friendRequest", json("{\"peerId\":" + session.ann.id + ",\"roomid\":" + room + "}"));
        // The wait checks for the accept button as well, because the latest dialog may be a
        // different one until Bob's request shows its own dialog.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.FriendDialog_acceptBtn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.FriendDialog_acceptBtn).performClick();
        session.bobGot("friendAccepted:", "\"userIdPeer\":" + session.ann.id);
        // Accepting records the friendship on both sides: in the app's FriendStore and in the
        // server's friend list for Bob.
        assertTrue(new FriendStore(chat).isFriend(session.bob.id));
        assertTrue(session.bob.friends.contains(session.ann.id));

        // A swipe to the right (started on a text line) leaves the room for a new search; back
        // twice leaves the screen.
        list.scrollToPosition(0);
        // Reading row 0 makes sure it is laid out, so its top can be used. The touch starts 5 px
        // below that top.
        rowText(list, 0);
        float y = list.findViewHolderForAdapterPosition(0).itemView.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        // Down at x 20, move to 200 and up at 400 within 40 ms make a swipe to the right. It must
        // close the room, which Bob sees as roomClosed with that room id, and the search layout
        // must show again.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 400, y, 0));
        session.bobGot("roomClosed:", String.valueOf(room));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.AnonymousChat_SearchingLayout).getVisibility());

        // In the next room Carl's friend request is accepted: he is stored under his own name.
        LocalServer.User carl = session.server.addUser("Carl", "m", "FR");
        // Clearing the recorded events keeps the bobGot below from matching the first room's
        // peerInfo instead of the new one.
        session.bobEvents.clear();
        Socket carlSocket = session.socket(carl, "oldChat", "peerInfo");
        carlSocket.emit("searchPeer", json("{}"));
        int next = json(session.bobGot("peerInfo:", "roomid").substring("peerInfo:".length())).optInt("roomid");
        carlSocket.emit("friendRequest", json("{\"peerId\":" + session.ann.id + ",\"roomid\":" + next + "}"));
        until(() -> ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.FriendDialog_acceptBtn).performClick();
        // The accepted peer is stored under Carl's own name, not as a stranger.
        assertEquals("Carl", new FriendStore(chat).getPeer(carl.id).getFullName());
        chat.onBackPressed();
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
        // Destroying the screen must disconnect CallManager's shared socket.
        screen.destroy();
        assertFalse(CallManager.getInstance().socket.connected());
    }

    /**
     * When the latest toast has a custom view that is a TextView, its text is used; otherwise the
     * shadow's toast text is used.
     */
    private static String toastText() {
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * userId is passed as a string of Bob's numeric id. The other extras are fixed values for Bob.
     */
    private Intent bobsChat() {
        return new Intent(session.app, PrivateChatActivity.class)
                .putExtra("userId", String.valueOf(session.bob.id)).putExtra("fullname", "Bob")
                .putExtra("profileImg", session.bob.profileImg).putExtra("gender", "male")
                .putExtra("country", "DE").putExtra("lang", "en");
    }

    @Test
    public void privateChatWithAFriend() throws IOException {
        session.friend(session.bob);
        FriendStore store = new FriendStore(session.app);
        // 30 stored messages, so the first page and the older page together can be checked by
        // count.
        for (int i = 0; i < 30; i++) {
            store.saveMessage(new ChatMessage2.ChatMessageBuilder(0, session.bob.id, true).setText("old " + i).build());
        }
        Socket bob = session.bob("old", "chatMessage");
        PrivateChatActivity chat = Robolectric.buildActivity(PrivateChatActivity.class, bobsChat()).setup().get();
        RecyclerView list = chat.findViewById(R.id.PrivateChat_RecyclerView);
        // Only 25 of the 30 messages are shown at first. Scrolling to the top adds a loading row,
        // which makes 26. After 2000 ms there are 30 rows, with the loading row gone and "old 0"
        // at the top.
        assertEquals(25, list.getAdapter().getItemCount());

        // Showing the oldest row loads the older page after the loading row.
        list.scrollToPosition(0);
        until(() -> list.getAdapter().getItemCount() == 26);
        idleFor(2000);
        assertEquals(30, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        assertEquals("old 0", rowText(list, 0));
        // Bob's socket is already connected, so his status must turn to "Online".
        until(() -> "Online".equals(((TextView) chat.findViewById(R.id.PrivateChat_TextLastseen)).getText().toString()));

        // Text both ways, an image and a gift to Bob.
        ((TextView) chat.findViewById(R.id.PrivateChat_msgInput)).setText("hi Bob");
        chat.findViewById(R.id.PrivateChat_sendMsg).performClick();
        session.bobGot("chatMessage:", "\"msg\":\"hi Bob\"");
        bob.emit("privateMessage", json("{\"mtype\":0,\"userId\":" + session.ann.id + ",\"msg\":\"hallo Ann\"}"));
        // The 30 old messages, Ann's text and Bob's reply give 32 rows, with Bob's reply at index
        // 31.
        until(() -> list.getAdapter().getItemCount() == 32);
        assertEquals("hallo Ann", rowText(list, 31));
        menu(chat, R.id.PrivateChat_menuBtn, 1);
        pickPhoto(chat);
        session.bobGot("chatMessage:", "\"mtype\":1");
        menu(chat, R.id.PrivateChat_menuBtn, 0);
        pickRose();
        session.bobGot("chatMessage:", "\"giftCode\":\"gift_rose\"");
        // Tapping the gift line shows that gift again.
        int giftRow = list.getAdapter().getItemCount() - 1;
        until(() -> list.findViewHolderForAdapterPosition(giftRow) != null);
        list.findViewHolderForAdapterPosition(giftRow).itemView.performClick();
        // Tapping the gift row shows the gift again, with the text "a rose".
        assertEquals("a rose", ((TextView) chat.findViewById(R.id.giftShow_text)).getText().toString());

        // The video call starts the call screen as caller; the profile comes from the server.
        menu(chat, R.id.PrivateChat_menuBtn, 2);
        // The call starts at once with Ann as caller and Bob's id as an int extra.
        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertTrue(call.getBooleanExtra("isCaller", false));
        assertEquals(session.bob.id, call.getIntExtra("peerId", 0));
        menu(chat, R.id.PrivateChat_menuBtn, 3);
        // The gallery chooser picked above is still on the started list: wait for the profile.
        until(() -> shadowOf(chat).peekNextStartedActivity().getComponent() != null);
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(ProfileViewActivity.class.getName(), profile.getComponent().getClassName());
        // The profile is opened with the server's JSON for Bob in its "data" extra.
        assertTrue(profile.getStringExtra("data").contains("\"fullname\":\"Bob\""));

        // Carl ends his friendship: only he is removed, Bob's chat stays open.
        LocalServer.User carl = session.server.addUser("Carl", "m", "FR");
        session.friend(carl);
        // Carl ends the friendship through his own socket. Only he leaves the FriendStore, and the
        // chat with Bob stays open.
        session.socket(carl, "old").emit("removeFriend", json("{\"peerId\":" + session.ann.id + "}"));
        until(() -> !new FriendStore(session.app).isFriend(carl.id));
        assertFalse(chat.isFinishing());

        // Bob ends the friendship: the chat closes and he is no friend any more.
        bob.emit("removeFriend", json("{\"peerId\":" + session.ann.id + "}"));
        // Bob's removal must finish the chat and drop him from the store.
        until(chat::isFinishing);
        assertFalse(new FriendStore(session.app).isFriend(session.bob.id));
    }

    @Test
    public void chatScreensWithoutTheirSocketGoBackToTheMainScreen() throws IOException {
        // The random chat leaves at once and closes cleanly.
        CallManager.getInstance().socket = null;
        // Without CallManager's socket, setting up the random chat starts MainActivity at once,
        // and destroying it afterwards must not fail.
        ActivityController<AnonymousChat> random = Robolectric.buildActivity(AnonymousChat.class).setup();
        assertEquals(MainActivity.class.getName(), shadowOf(random.get()).getNextStartedActivity().getComponent().getClassName());
        random.destroy();

        // A friend's chat goes back on a gift, a video call or a picked image.
        CallManager.getInstance().chatSocket = null;
        PrivateChatActivity chat = Robolectric.buildActivity(PrivateChatActivity.class, bobsChat()).setup().get();
        // Gift, video call and image are tried in turn. Each started intent is taken off the list,
        // so each check sees the intent from its own entry. The screen must be finishing after all
        // three.
        for (int entry : new int[] {0, 2, 1}) {
            menu(chat, R.id.PrivateChat_menuBtn, entry);
            if (entry == 1) pickPhoto(chat);
            assertEquals(MainActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(chat.isFinishing());
    }

    /** The meet card at the position, scrolled into view. */
    private static View item(RecyclerView list, int position) {
        // Scrolls first, because a row far from view has no holder to wait for.
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void meetHistoryOpensChatsAndSellsNewOnesForTheBalance() throws IOException, JSONException {
        LocalServer.User carl = session.server.addUser("Carl", "m", "FR");
        LocalServer.User dave = session.server.addUser("Dave", "m", "IT");
        session.friend(session.bob);
        // The meet order Dave, Carl, Bob shows up reversed in the list: Bob at 0, Carl at 1, Dave
        // at 2.
        session.meet(dave);
        session.meet(carl);
        session.meet(session.bob);
        // The local balance starts at 50.
        AppPrefs.BalancePrefs.set(session.app, 50);
        HistoryMeetActivity history = Robolectric.buildActivity(HistoryMeetActivity.class).setup().get();
        RecyclerView meets = history.findViewById(R.id.historyMeet_Recycler);

        // The picture opens the profile; a new chat with Carl is paid from the balance, then
        // "go to chat" opens it.
        item(meets, 0).findViewById(R.id.meetItem_image).performClick();
        until(() -> shadowOf(history).peekNextStartedActivity() != null);
        assertTrue(shadowOf(history).getNextStartedActivity().getStringExtra("data").contains("\"fullname\":\"Bob\""));
        item(meets, 1).findViewById(R.id.meetItem_chatBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView balance = dialog.findViewById(R.id.MakeNewChatDialog_balanceText);
        // The dialog fills in the balance after it opens, so the test waits for text before
        // checking "50".
        until(() -> balance.getText().length() > 0);
        assertEquals("50", balance.getText().toString());
        dialog.findViewById(R.id.MakeNewChatDialog_okBtn).performClick();
        until(() -> dialog.findViewById(R.id.MakeNewChatDialog_goToChat).getVisibility() == View.VISIBLE);
        // Buying the chat with Carl lowers the balance from 50 to 40 and makes him a friend. "Go
        // to chat" then opens his chat.
        assertEquals(40, AppPrefs.BalancePrefs.getBalance(session.app));
        assertTrue(new FriendStore(session.app).isFriend(carl.id));
        dialog.findViewById(R.id.MakeNewChatDialog_goToChat).performClick();
        assertEquals("Carl", shadowOf(history).getNextStartedActivity().getStringExtra("fullname"));

        // Dave is a friend on the server only (code 12); with the balance spent, code 11 opens
        // the top-up screen, whose payment stays unpaid. A stored friend's chat opens at once.
        session.ann.friends.add(dave.id);
        // A new history screen picks up the server-side friendship with Dave. His OK button leads
        // to the dialog with acceptBtn and the "already friends" toast.
        HistoryMeetActivity again = Robolectric.buildActivity(HistoryMeetActivity.class).setup().get();
        RecyclerView list = again.findViewById(R.id.historyMeet_Recycler);
        item(list, 2).findViewById(R.id.meetItem_chatBtn).performClick();
        Dialog daveDialog = ShadowDialog.getLatestDialog();
        daveDialog.findViewById(R.id.MakeNewChatDialog_okBtn).performClick();
        until(() -> ShadowDialog.getLatestDialog() != daveDialog);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn));
        assertEquals("You are already friends", toastText());
        // Four chats bought directly on the server for new users spend the balance, so the next
        // paid chat is refused.
        for (int i = 0; i < 4; i++) {
            LocalServer.User other = session.server.addUser("Other" + i, "f", "US");
            session.post("makeNewChatWithFund", "{\"token\":\"" + AppPrefs.TokenPref.get(session.app) + "\",\"peerId\":" + other.id + "}");
        }
        // Removing Dave from Ann's server friends lets the next request reach the balance check.
        session.ann.friends.remove(dave.id);
        item(list, 2).findViewById(R.id.meetItem_chatBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.MakeNewChatDialog_okBtn).performClick();
        until(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent topUp = shadowOf(again).getNextStartedActivity();
        assertEquals(ChargeBalance.class.getName(), topUp.getComponent().getClassName());
        assertEquals("Your balance is not enough", toastText());
        // Bob is stored as a friend, so his chat opens straight away with his id, and the history
        // screen finishes.
        item(list, 0).findViewById(R.id.meetItem_chatBtn).performClick();
        assertEquals(String.valueOf(session.bob.id), shadowOf(again).getNextStartedActivity().getStringExtra("userId"));
        assertTrue(again.isFinishing());
        // The top-up screen is built from the intent the history screen started. Without a paid
        // purchase, the pack gives only the "not completed" toast.
        ChargeBalance charge = Robolectric.buildActivity(ChargeBalance.class, topUp).setup().get();
        charge.findViewById(R.id.ChargeBalance_pack10).performClick();
        until(() -> "The payment was not completed".equals(ShadowToast.getTextOfLatestToast()));

        // A paid pack is credited by the server, shown and consumed, so it can be bought again;
        // then the chat refused for the balance goes through.
        TextView shown = charge.findViewById(R.id.ChargeBalance_balanceText);
        // Each paid purchase of the same 10 pack raises the shown balance, first to 10 and then to
        // 20. The second purchase goes through only because the first one was consumed.
        for (String credited : new String[] {"10", "20"}) {
            BillingClient.setNextPurchasePaid();
            charge.findViewById(R.id.ChargeBalance_pack10).performClick();
            until(() -> credited.equals(shown.getText().toString()));
        }
        assertEquals(20, AppPrefs.BalancePrefs.getBalance(session.app));
        // With the new balance, a fresh history screen lets the chat with Dave go through, and he
        // becomes a stored friend.
        HistoryMeetActivity paid = Robolectric.buildActivity(HistoryMeetActivity.class).setup().get();
        item(paid.findViewById(R.id.historyMeet_Recycler), 2).findViewById(R.id.meetItem_chatBtn).performClick();
        Dialog daveAgain = ShadowDialog.getLatestDialog();
        daveAgain.findViewById(R.id.MakeNewChatDialog_okBtn).performClick();
        until(() -> daveAgain.findViewById(R.id.MakeNewChatDialog_goToChat).getVisibility() == View.VISIBLE);
        assertTrue(new FriendStore(session.app).isFriend(dave.id));
    }

    @Test
    public void friendsListIsShownAndRefreshed() {
        session.friend(session.bob);
        MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        // The first visit refreshes silently once the dialog is accepted.
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn).performClick();
        assertTrue(AppPrefs.TermsAcceptedPref.get(friends));
        RecyclerView list = friends.findViewById(R.id.recyclerFreinds);
        assertEquals(1, list.getAdapter().getItemCount());

        // Carl becomes a friend on the server only. The refresh button sits in the action bar's
        // custom view.
        session.friend(session.server.addUser("Carl", "m", "FR"));
        View bar = friends.getSupportActionBar().getCustomView();
        bar.findViewById(R.id.refreshFriendList).performClick();
        // After 1100 ms another acceptance dialog appears; accepting it loads both friends and
        // shows the refresh toast.
        idleFor(1100);
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptBtn).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Friend list refreshed", toastText());
        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is still Bob, so tapping it opens his chat with the name "Bob".
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Bob", shadowOf(friends).getNextStartedActivity().getStringExtra("fullname"));
    }
}
