/*
 * Drives the anonymous text chat tab end to end under Robolectric: each test gets a freshly opened
 * ChatSession, acts on the app's views as a user would, and uses until() to wait for a UI change
 * or for an event that the partner's socket records in partnerEvents. Between them the tests cover
 * saved filters, pairing and relay, auto-translation, the partner leaving, exiting with back,
 * reconnecting after a dropped socket, the ban screen, the emoji panel and reporting.
 */
package pelbelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pelbelio.ChatSession.until;

import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.adapter.MessageAdapter;
import app.dialogs.ReportChatDialog;
import app.emoji.Emojicon;
import app.main.Preferences;
import app.model.ChatMessage;
import app.user.UserProfile;
import cam.light.android.R;

/** The jobs of the anonymous text chat tab, with the app and a partner on the local server. */
@RunWith(RobolectricTestRunner.class)
public class TextChatTest {
    /**
     * JUnit builds a new instance for every test, so setUp gives each test its own opened session
     * and tearDown closes it; no test reuses another's session.
     */
    private ChatSession session;

    @Before
    public void setUp() {
        session = new ChatSession();
        session.open();
    }

    @After
    public void tearDown() {
        // The field is null only when the ChatSession constructor threw in setUp, and then there
        // is nothing to close.
        if (session != null) session.close();
    }

    @Test
    public void filtersAreSavedAndStartButtonSwipesToTheChat() {
        // Fragment 0 of the pager is the stop page with the filter buttons; the chat page is index
        // 1, as the pager checks below show.
        StopChatFragment stop = (StopChatFragment) session.tab.pagerAdapter.fragments.get(0);
        // Only a VIP may choose the partner's gender.
        UserProfile.currentUser.isVip = true;
        // Picking female stores "f" under meetChatType, whose default is "all" when nothing is
        // saved, and the click also closes the dialog.
        stop.binding.genderBtn.performClick();
        stop.genderDialog.binding.femaleButton.performClick();
        assertEquals("f", Preferences.getString2(session.app, "meetChatType", "all"));
        assertFalse(stop.genderDialog.isShowing());

        stop.binding.countryBtn.performClick();
        assertTrue(stop.countryDialog.isShowing());
        // Runs pending main-looper work so the country list lays out its rows; until then
        // findViewHolderForAdapterPosition can return null.
        ChatSession.idle();
        // Row 0 is "all"; row 1 is the first country.
        stop.countryDialog.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The expected value is read from the dialog's own countries list at index 1, so no
        // country name is written into the test.
        assertEquals(stop.countryDialog.countries.get(1), Preferences.getString2(session.app, "meetChatCountry", ""));
        assertFalse(stop.countryDialog.isShowing());

        // The button drags the pager like a quick swipe, which flings it on to the chat page.
        stop.binding.startChatBtn.performClick();
        // The pager is fake-dragging right after the click, and it stops once it settles on page
        // 1; only then is the chat page's socket awaited.
        assertTrue(session.tab.binding.pager.isFakeDragging());
        until(() -> session.tab.binding.pager.getCurrentItem() == 1);
        assertFalse(session.tab.binding.pager.isFakeDragging());
        until(() -> session.tab.socketManager.socket.connected());
    }

    @Test
    public void findsPartnerAndExchangesText() {
        // With auto-translate set to "0", a received message keeps an empty translation, which the
        // last assert checks.
        Preferences.saveString(session.app, "SettingAutoTranslate", "0");
        session.findPartner();
        ChatFragment chat = session.chat();
        assertEquals(session.bob.id, chat.profile.id);
        assertEquals(View.VISIBLE, chat.binding.chatLayout.getVisibility());
        until(() -> session.partnerEvents.stream().anyMatch(e -> e.startsWith("findMeet:")));
        // The first event the partner got must be the pairing, and it must carry Ann's user id.
        assertTrue(session.partnerEvents.get(0).contains("\"userId\":" + session.ann.id));
        // The partner's greeting animation, fetched from the server, is the first row.
        RecyclerView list = chat.messageAdapter.recyclerView;
        // Waits until row 0 is bound as a greeting holder and its animation composition has
        // loaded, since the composition is fetched from the URL checked two lines below.
        until(() -> list.findViewHolderForAdapterPosition(0) instanceof MessageAdapter.GreetingViewHolder
                && ((MessageAdapter.GreetingViewHolder) list.findViewHolderForAdapterPosition(0)).binding.anim.getComposition() != null);
        assertNotNull(((MessageAdapter.GreetingViewHolder) list.findViewHolderForAdapterPosition(0)).binding.anim.getComposition());
        assertEquals(session.server.url() + "anim/wave.json", chat.messageAdapter.messages.get(0).msgText);

        chat.binding.msgEditText.setText("hello Bob");
        chat.binding.sendTextButton.performClick();
        until(() -> session.partnerEvents.stream().anyMatch(e -> e.startsWith("msg:")));
        assertTrue(session.partnerEvents.stream().anyMatch(e -> e.contains("\"msgText\":\"hello Bob\"")));

        session.partnerSends("{\"msgType\":1,\"msgText\":\"hi Ann\"}");
        // A size of 3 means greeting at 0, Ann's "hello Bob" at 1 and Bob's "hi Ann" at 2.
        until(() -> chat.messageAdapter.messages.size() == 3);
        ChatMessage received = chat.messageAdapter.messages.get(2);
        assertEquals("hi Ann", received.msgText);
        assertFalse(received.isSender);
        assertEquals("", received.translation);
    }

    @Test
    public void receivedTextIsTranslatedWhenAutoTranslateIsOn() {
        Preferences.saveString(session.app, "SettingAutoTranslate", "1");
        session.findPartner();
        session.partnerSends("{\"msgType\":1,\"msgText\":\"hola\"}");
        ChatFragment chat = session.chat();
        // A size of 2 means greeting at 0 and "hola" at 1; the wait also needs a non-empty
        // translation because the message can show up before its translation is filled in.
        until(() -> chat.messageAdapter.messages.size() == 2 && !chat.messageAdapter.messages.get(1).translation.isEmpty());
        // The local server's translation starts with "[" and ends with the original text, so only
        // those two ends are checked.
        assertTrue(chat.messageAdapter.messages.get(1).translation.endsWith("hola"));
        assertTrue(chat.messageAdapter.messages.get(1).translation.startsWith("["));
    }

    @Test
    public void partnerLeavingMovesOnToANewSearch() {
        session.findPartner();
        session.partner.disconnect();
        // A cleared profile with the pager still on page 1, still two fragments and the connecting
        // layout visible means the app went back to searching on the same socket.
        until(() -> session.chat().profile == null);
        assertEquals(1, session.tab.binding.pager.getCurrentItem());
        assertEquals(2, session.tab.pagerAdapter.fragments.size());
        assertEquals(View.VISIBLE, session.chat().binding.connLayout.getVisibility());
        assertTrue(session.tab.socketManager.socket.connected());
    }

    @Test
    public void backShowsExitDialogAndConfirmingLeavesTheChat() {
        session.findPartner();
        // Back opens the exit dialog; confirming it must send leave to the partner, return the
        // pager to page 0, disconnect the socket and remove its findMeet listener.
        session.activity.onBackPressed();
        assertTrue(session.tab.exitDialog.isShowing());
        session.tab.exitDialog.binding.okButton.performClick();
        until(() -> session.partnerEvents.stream().anyMatch(e -> e.startsWith("leave:")));
        assertEquals(0, session.tab.binding.pager.getCurrentItem());
        assertFalse(session.tab.socketManager.socket.connected());
        assertFalse(session.tab.socketManager.socket.hasListeners("findMeet"));
    }

    @Test
    public void reconnectsAndSearchesAgainAfterTheServerDropsTheSocket() {
        session.findPartner();
        session.dropSockets();
        // The partner is a plain socket: it comes back on its own.
        until(() -> !session.partner.connected());
        // The partner is reconnected and queued again by hand; a second findMeet in its events
        // (count 2) is the new pairing with the app, which reconnected without help.
        session.partner.connect();
        session.partner.emit("getNextChat", ChatSession.json("{\"meetType\":\"all\"}"));
        until(() -> session.partnerEvents.stream().filter(e -> e.startsWith("findMeet:")).count() == 2);
        until(() -> session.chat().profile != null);
        assertEquals(session.bob.id, session.chat().profile.id);
        assertTrue(session.tab.socketManager.socket.connected());
    }

    @Test
    public void bannedUserIsSentToTheBanScreen() {
        // Ann, the app's user, is banned with reason "spam" before the swipe, so the chat
        // connection is refused.
        session.server.ban(session.ann, "spam", 3600);
        session.swipeToChat();
        until(() -> session.activity.bannedFragment != null && session.activity.bannedFragment.isAdded());
        // After the refusal the pager is back on page 0, and the reason from the server is copied
        // into the current user's blockInfo.
        assertEquals(0, session.tab.binding.pager.getCurrentItem());
        assertEquals("spam", UserProfile.currentUser.blockInfo.reason);
    }

    @Test
    public void emojiPanelInsertsAndDeletesEmoji() {
        session.findPartner();
        ChatFragment chat = session.chat();
        chat.binding.emojiButton.performClick();
        assertEquals(View.VISIBLE, chat.binding.emojisContainer.getVisibility());
        assertEquals(View.VISIBLE, chat.binding.keyboardButton.getVisibility());
        // Lets the emoji fragment attach and lay out its grid before the grid's children are read.
        ChatSession.idle();

        GridView grid = chat.emojiFragment.keyboard.findViewById(R.id.Emoji_GridView);
        // Items 0 and 1 append 😀 then 😁; backspace must remove the whole last emoji, so 😀 is left.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("😀😁", chat.binding.msgEditText.getText().toString());
        chat.emojiFragment.keyboard.backspaceKey.performClick();
        assertEquals("😀", chat.binding.msgEditText.getText().toString());
        // The recents page lists the emojis just used, newest first.
        chat.emojiFragment.keyboard.recentsTab.performClick();
        ChatSession.idle();
        GridView recents = chat.emojiFragment.keyboard.findViewById(R.id.Emoji_GridView);
        // 😁 heads recents even though backspace took it out of the text, so recents follow what
        // was picked, not what the text holds.
        assertEquals("😁", ((Emojicon) recents.getAdapter().getItem(0)).emoji);

        chat.binding.keyboardButton.performClick();
        assertEquals(View.GONE, chat.binding.emojisContainer.getVisibility());
    }

    @Test
    public void reportingThePartnerMovesOnToTheNextChat() {
        session.findPartner();
        ChatFragment chat = session.chat();
        chat.binding.reportButton.performClick();
        ReportChatDialog dialog = chat.chatOptionsDialog;
        assertTrue(dialog.isShowing());
        // The dialog keeps the reported user's id in selectedIndex, so it is compared with Bob's
        // id.
        assertEquals(session.bob.id, dialog.selectedIndex);

        // An option must be checked before sending; the first one is used.
        dialog.binding.optionGroup.check(dialog.binding.optionGroup.getChildAt(0).getId());
        dialog.binding.sendBtn.performClick();
        // Sending the report makes the app leave the partner; the app shows the success toast,
        // closes the dialog, and stays on the chat page with the profile cleared for the next
        // search.
        until(() -> session.partnerEvents.stream().anyMatch(e -> e.startsWith("leave:")));
        assertEquals(session.app.getString(R.string.report_sent_success), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(1, session.tab.binding.pager.getCurrentItem());
        assertEquals(null, chat.profile);
    }
}
