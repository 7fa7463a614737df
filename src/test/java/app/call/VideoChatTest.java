/*
 * Runs the video tab end to end under Robolectric against a LocalServer started fresh for each
 * test. setUp registers two users and grants camera and microphone. open signs one user in and
 * waits for the video fragment to be bound. meet puts both clients on pager page 1 and polls until
 * each one renders the other's video. Tests then click views directly and wait with until, which
 * advances the paused main looper between real sleeps so that socket and WebRTC threads can
 * deliver. Every opened activity is kept in screens so that tearDown can stop it before the server
 * stops.
 */
package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.SurfaceViewRenderer;

import app.call.ui.RemoteVideoFragment;
import app.call.ui.StopRemoteVideoFragment;
import app.call.ui.VideoChatFragment;
import app.dialogs.ChatExitDialog;
import app.dialogs.CountryList;
import app.dialogs.CountryPickerDialog;
import app.main.FragmentNavigator;
import app.main.MainScreen;
import app.main.Preferences;
import app.user.UserProfile;
import app.videochat.model.ChatMessage;
import cam.light.android.R;
import cam.light.android.activities.MainActivity;
import cam.light.android.activities.WebViewActivity;
import stubs.server.LocalServer;

/** The video tab: two app clients meet through the local server's video socket. */
@RunWith(RobolectricTestRunner.class)
public class VideoChatTest {

    /**
     * The Robolectric application; its shadow grants and denies permissions and captures
     * activities started from the application context.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers in the order open created them, so index 0 is the first screen opened; tearDown
     * walks this list.
     */
    private final List<ActivityController<MainActivity>> screens = new ArrayList<>();
    /**
     * A test that stops the server itself sets this to null, which makes tearDown skip a second
     * stop.
     */
    private LocalServer server;
    private LocalServer.User ann;
    private LocalServer.User bob;

    @Before
    public void setUp() {
        // The signed-in user is a static field, so a user left over from an earlier test is
        // cleared before the server starts.
        UserProfile.currentUser = null;
        server = LocalServer.start();
        ann = server.addUser("Ann", "f", "DE");
        // twoClientsMeetUntilRemoteVideoShows expects the partner to receive this handle as the
        // last chat message.
        ann.whatsapp = "4912345";
        bob = server.addUser("Bob", "m", "FR");
        // Both permissions are granted by default; deniedPermissionsShowSettingsButtonUntilGranted
        // denies them again before it opens a screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // setup() leaves each screen resumed, so the lifecycle is walked back from pause through
        // stop to destroy.
        for (ActivityController<MainActivity> screen : screens) screen.pause().stop().destroy();
        // Null only after lostServerShowsTheConnectionHint has already stopped the server.
        if (server != null) server.stop();
    }

    /**
     * Polls done; between checks it runs main-looper work due within 20 ms of fake clock and
     * sleeps 10 ms of real time so background threads progress. It throws AssertionError after 15
     * s of wall time, while MainScreen.until returns silently when it times out.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // idleFor moves Robolectric's clock forward, so delayed posts also fire, not only
            // tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** Signs the user in through the splash screen and opens the main screen on the video tab. */
    private VideoChatFragment open(LocalServer.User user) throws InterruptedException {
        // true stores the agreement as accepted, so no AgreementDialog covers the tab.
        MainScreen screen = MainScreen.open(server, user, true);
        screens.add(screen.controller);
        FragmentNavigator tabs = screen.activity.navigator;
        // When the message child fragment exists, its binding must exist too, because tests click
        // its views directly.
        until(() -> tabs.videoChatFragment != null && tabs.videoChatFragment.binding != null
                && (tabs.videoChatFragment.videoMsgFragment == null || tabs.videoChatFragment.videoMsgFragment.binding != null));
        return tabs.videoChatFragment;
    }

    private static RemoteVideoFragment partnerPage(VideoChatFragment call) {
        // Position 1 of the pager adapter is the partner's video page; callers read its chatModel
        // to see who is connected.
        return (RemoteVideoFragment) call.pagerController.adapter.createFragment(1);
    }

    /**
     * The partner counts as shown only with a partner model, a visible surface and a non-zero
     * top-left pixel, so a visible but empty renderer fails the check.
     */
    private static boolean showsPartnerVideo(VideoChatFragment call) {
        RemoteVideoFragment page = partnerPage(call);
        return page.chatModel != null && page.binding.surfaceView.getVisibility() == View.VISIBLE
                && pixel(page.binding.surfaceView) != 0;
    }

    /** The top-left pixel of the frame the renderer shows (0 when it shows none). */
    private static int pixel(SurfaceViewRenderer renderer) {
        // A one-element array lets the lambda write the result.
        int[] color = new int[1];
        // color[0] is read right after registration, so a non-zero result needs the listener to
        // have run before addFrameListener returned; otherwise this method reports 0.
        renderer.addFrameListener(frame -> color[0] = frame.getPixel(0, 0), 1f);
        return color[0];
    }

    /** Both users swipe to page 1 and stay until each sees the other's video. */
    private VideoChatFragment[] meet() throws InterruptedException {
        VideoChatFragment a = open(ann);
        VideoChatFragment b = open(bob);
        // Moving to page 1 is what starts the search for a partner on each client.
        a.pagerController.pager.setCurrentItem(1);
        b.pagerController.pager.setCurrentItem(1);
        // Both sides must render video, so a one-way connection keeps waiting and then fails after
        // the timeout.
        until(() -> showsPartnerVideo(a) && showsPartnerVideo(b));
        return new VideoChatFragment[] {a, b};
    }

    private static List<ChatMessage> chat(VideoChatFragment call) {
        // Read live from the adapter; tests treat the last element as the newest message.
        return call.videoMsgFragment.adapter.messages;
    }

    @Test
    public void deniedPermissionsShowSettingsButtonUntilGranted() throws InterruptedException {
        // Denied before open, so the fragment starts without camera and microphone.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoChatFragment call = open(ann);
        ActivityController<MainActivity> main = screens.get(0);
        // The permission panel is shown and no RTC manager has been created yet.
        assertEquals(View.VISIBLE, call.binding.innerBinding.rootLayout.getVisibility());
        assertEquals(null, call.rtcManager);
        // Without the permissions each swipe to page 1 returns to page 0 and starts nothing.
        for (int swipe = 0; swipe < 2; swipe++) {
            call.pagerController.pager.setCurrentItem(1);
            // Idling runs the pager's callback, which sends it back to page 0 before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, call.pagerController.pager.getCurrentItem());
        }

        // The settings intent is started from the activity, so it is read from the activity's
        // shadow and not from the application's.
        call.binding.innerBinding.giveButton.performClick();
        Intent settings = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // A pause and resume cycle makes the screen check the permissions again; afterwards the
        // panel hides and local capture yields a non-zero pixel.
        main.pause().resume();
        until(() -> call.videoMsgFragment != null && call.videoMsgFragment.binding != null);
        assertEquals(View.GONE, call.binding.innerBinding.rootLayout.getVisibility());
        assertNotEquals(0, pixel(call.localVideo));
    }

    @Test
    public void filtersAreChosenOnPageZero() throws InterruptedException {
        VideoChatFragment call = open(bob);
        // Position 0 is the filter page, which holds the country and gender buttons.
        StopRemoteVideoFragment filters = (StopRemoteVideoFragment) call.pagerController.adapter.createFragment(0);

        filters.binding.countryBtn.performClick();
        CountryPickerDialog countries = filters.countryDialog;
        // Rows load asynchronously; the test waits for at least two and clicks index 1, which it
        // expects to store US.
        until(() -> countries.binding.recyclerView.getChildCount() > 1);
        countries.binding.recyclerView.getChildAt(1).performClick();
        assertEquals("US", Preferences.getString2(app, "meetVideoCountry", ""));
        assertFalse(countries.isShowing());

        filters.binding.genderBtn.performClick();
        CountryList genders = filters.genderDialog;
        assertTrue(genders.isShowing());
        genders.binding.maleButton.performClick();
        // Only VIP users may pick one gender.
        assertEquals("all", Preferences.getString2(app, "meetVideoType", "all"));
        // Sets the flag on the static user and reopens the dialog, after which the same click
        // stores m and closes it.
        UserProfile.currentUser.isVip = true;
        genders.show();
        genders.binding.maleButton.performClick();
        assertEquals("m", Preferences.getString2(app, "meetVideoType", "all"));
        assertFalse(genders.isShowing());
    }

    @Test
    public void twoClientsMeetUntilRemoteVideoShows() throws InterruptedException {
        VideoChatFragment[] call = meet();
        RemoteVideoFragment bobSees = partnerPage(call[1]);
        // The second client's partner page names the first user and shares its room name with the
        // first client's page.
        assertEquals(ann.id, bobSees.chatModel.id);
        assertEquals(View.VISIBLE, bobSees.binding.infoLayout.getVisibility());
        assertEquals(partnerPage(call[0]).chatModel.roomName, bobSees.chatModel.roomName);
        // Ann's WhatsApp handle is offered to Bob as a link.
        ChatMessage social = chat(call[1]).get(chat(call[1]).size() - 1);
        // Social links arrive as a chat message whose text is the network name, two colons, then
        // the handle.
        assertEquals("whatsapp::4912345", social.text);
        // RecyclerView children exist only after measure and layout; the test relies on 400 by 800
        // holding every row, so child index equals message index.
        call[1].videoMsgFragment.binding.recycler.measure(0, 0);
        call[1].videoMsgFragment.binding.recycler.layout(0, 0, 400, 800);
        View row = call[1].videoMsgFragment.binding.recycler.getChildAt(chat(call[1]).size() - 1);
        row.findViewById(R.id.socialBtn).performClick();
        // The view intent is started from the application context and carries a text query after
        // the handle.
        assertEquals("https://wa.me/4912345?text=LitC", shadowOf(app).getNextStartedActivity().getDataString());
        // The notice links the terms of use.
        TextView notice = call[1].videoMsgFragment.binding.recycler.getChildAt(0).findViewById(R.id.textView);
        assertEquals(app.getString(R.string.new_connect_created), notice.getText().toString());
        ((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class)[0].onClick(notice);
        assertEquals(WebViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void swipingOnFindsTheNextPartner() throws InterruptedException {
        VideoChatFragment[] call = meet();
        // The current room name is remembered so that a new pairing can be told apart from the old
        // one.
        String room = partnerPage(call[0]).chatModel.roomName;
        // With only two users, moving on pairs the same clients again, so the wait needs both to
        // show video in a room with a different name.
        call[0].pagerController.scrollToNext();
        until(() -> showsPartnerVideo(call[0]) && showsPartnerVideo(call[1])
                && !partnerPage(call[0]).chatModel.roomName.equals(room));
        // The pager stays on page 1 and still has two pages, so moving on reuses the partner page
        // rather than appending one.
        assertEquals(1, call[0].pagerController.pager.getCurrentItem());
        assertEquals(2, call[0].pagerController.adapter.getItemCount());
    }

    @Test
    public void partnerLeavingStartsANewSearch() throws InterruptedException {
        VideoChatFragment[] call = meet();
        // The second client leaving page 1 disconnects its signaling socket, and the first
        // client's partner page loses its model.
        call[1].pagerController.pager.setCurrentItem(0);
        until(() -> !call[1].signaling.socket.connected() && partnerPage(call[0]).chatModel == null);
        // The first client's chat then starts over with the searching notice at index 0, and its
        // peer connection is released.
        until(() -> !chat(call[0]).isEmpty()
                && chat(call[0]).get(0).text.equals(app.getString(R.string.searching_peers)));
        assertEquals(null, call[0].rtcManager.peerConnection);
    }

    @Test
    public void backDuringACallConfirmsThenStops() throws InterruptedException {
        VideoChatFragment[] call = meet();
        // Back during a call opens ChatExitDialog; confirming with OK returns to page 0 and
        // disconnects the socket.
        call[0].activity.onBackPressed();
        ((ChatExitDialog) ShadowDialog.getLatestDialog()).binding.okButton.performClick();
        until(() -> call[0].pagerController.pager.getCurrentItem() == 0 && !call[0].signaling.socket.connected());
        assertEquals(app.getString(R.string.idle_text), chat(call[0]).get(0).text);
        assertEquals(null, call[0].rtcManager.peerConnection);
        // After the stop, the chat shows the idle notice first and the bottom controls are hidden.
        assertEquals(View.GONE, call[0].videoMsgFragment.binding.bottomMainView.getVisibility());
    }

    @Test
    public void textAndEmojiReachThePartner() throws InterruptedException {
        // Auto-translate is switched off so the received text keeps an empty translatedText; the
        // next test leaves the setting unsaved.
        Preferences.saveString(app, "SettingAutoTranslate", "0");
        VideoChatFragment[] call = meet();
        call[0].videoMsgFragment.binding.chatBtn.performClick();
        call[0].videoMsgFragment.binding.chatEt.setText("hello Bob");
        call[0].videoMsgFragment.binding.sendMsgBtn.performClick();
        // The first emoji row sends an emoji message; type 4 marks it, so the wait needs at least
        // three messages ending with one of type 4, with the text just before it.
        call[0].videoMsgFragment.binding.emojiRecycler.getChildAt(0).performClick();
        until(() -> chat(call[1]).size() >= 3 && chat(call[1]).get(chat(call[1]).size() - 1).type == 4);
        ChatMessage text = chat(call[1]).get(chat(call[1]).size() - 2);
        assertEquals("hello Bob", text.text);
        assertEquals("", text.translatedText);
        assertEquals("smile.png", chat(call[1]).get(chat(call[1]).size() - 1).text);
        // The sender's own list ends with the same emoji marked as its own.
        assertTrue(chat(call[0]).get(chat(call[0]).size() - 1).isMine);
    }

    @Test
    public void receivedTextIsTranslatedWhenAutoTranslateIsOn() throws InterruptedException {
        VideoChatFragment[] call = meet();
        call[1].videoMsgFragment.binding.chatEt.setText("hallo Ann");
        call[1].videoMsgFragment.binding.sendMsgBtn.performClick();
        // Translation arrives after the message, so the wait is on translatedText containing the
        // original; the test expects it to begin with an [en] tag.
        until(() -> chat(call[0]).get(chat(call[0]).size() - 1).translatedText.contains("hallo Ann"));
        assertTrue(chat(call[0]).get(chat(call[0]).size() - 1).translatedText.startsWith("[en]"));
    }

    @Test
    public void cameraButtonSwitchesToTheBackCamera() throws InterruptedException {
        VideoChatFragment call = open(ann);
        // The pixel from the front camera, used as the baseline for both switches.
        int front = pixel(call.localVideo);
        // Capture stops while the screen is paused and starts again when it resumes.
        screens.get(0).pause().resume();
        // Switching to the back camera gives a different pixel with scaleX 1, and switching back
        // restores the baseline pixel with scaleX -1, the horizontally mirrored front preview.
        call.videoMsgFragment.binding.cameraRotateBtn.performClick();
        assertNotEquals(front, pixel(call.localVideo));
        assertEquals(1f, call.localVideo.getScaleX(), 0f);
        call.videoMsgFragment.binding.cameraRotateBtn.performClick();
        assertEquals(front, pixel(call.localVideo));
        assertEquals(-1f, call.localVideo.getScaleX(), 0f);
    }

    @Test
    public void reportSendsFramesMovesOnAndAsksToWaitNextTime() throws InterruptedException {
        VideoChatFragment[] call = meet();
        RemoteVideoFragment page = partnerPage(call[1]);
        // The report button captures the partner's frames into a preview dialog; send is clicked
        // only after its bitmap is set.
        page.binding.reportBtn.performClick();
        until(() -> page.previewDialog.shownBitmap != null);
        page.previewDialog.binding.sendBtn.performClick();
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.report_sent_success), ShadowToast.getTextOfLatestToast());
        // The toast record is cleared so that the next wait sees only a new toast.
        ShadowToast.reset();

        // After a report both clients pair again and the preview closes; a second report right
        // away is refused with the wait notice.
        until(() -> showsPartnerVideo(call[0]) && showsPartnerVideo(call[1]) && !page.previewDialog.isShowing());
        page.binding.reportBtn.performClick();
        until(() -> page.previewDialog.shownBitmap != null);
        page.previewDialog.binding.sendBtn.performClick();
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.report_wait_seconds), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void faceLessVideoIsBlurredUntilShown() throws InterruptedException {
        VideoChatFragment[] call = meet();
        RemoteVideoFragment page = partnerPage(call[0]);
        // The blur overlay appears asynchronously; the disable button hides it at once, and
        // turning the switch off stores 0 under SettingBlurEffect.
        until(() -> page.binding.blurLayout.getVisibility() == View.VISIBLE);
        page.binding.disableBlurBtn.performClick();
        assertEquals(View.GONE, page.binding.blurLayout.getVisibility());
        page.binding.blurSwitch.setChecked(false);
        assertEquals("0", Preferences.getString2(app, "SettingBlurEffect", "1"));
    }

    @Test
    public void tutorialPagesFollowTheAnimation() throws InterruptedException {
        VideoChatFragment call = open(ann);
        StopRemoteVideoFragment page = (StopRemoteVideoFragment) call.pagerController.adapter.createFragment(0);
        // Progress maps to tutorial pages only once the Lottie composition has loaded; progress
        // 0.5 shows page 2 and 0.2 shows page 1.
        until(() -> page.binding.waitAnim.getComposition() != null);
        page.binding.waitAnim.setProgress(0.5f);
        assertEquals(2, page.binding.pagerView.getCurrentItem());
        page.binding.waitAnim.setProgress(0.2f);
        assertEquals(1, page.binding.pagerView.getCurrentItem());
    }

    @Test
    public void headsetTurnsTheSpeakerOff() throws InterruptedException {
        open(ann);
        AudioManager audio = app.getSystemService(AudioManager.class);
        // With no output devices listed, a headset-plug broadcast leaves the speaker on; once a
        // wired headset is listed, the same broadcast turns it off.
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(audio.isSpeakerphoneOn());
        shadowOf(audio).setOutputDevices(Collections.singletonList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()));
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(audio.isSpeakerphoneOn());
        // A Bluetooth A2DP headset has no microphone: it is an output only.
        audio.setSpeakerphoneOn(true);
        shadowOf(audio).setOutputDevices(Collections.singletonList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP).build()));
        // The Bluetooth connect broadcast, with an A2DP device as the only output, also turns the
        // speaker off.
        app.sendBroadcast(new Intent("android.bluetooth.device.action.ACL_CONNECTED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void lostServerShowsTheConnectionHint() throws InterruptedException {
        VideoChatFragment[] call = meet();
        // The server is stopped mid-call and the field cleared; the second client's partner page
        // then shows the connection hint.
        server.stop();
        server = null;
        until(() -> partnerPage(call[1]).binding.connView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void bannedUserGetsTheBannedScreen() throws InterruptedException {
        VideoChatFragment call = open(bob);
        // The ban lasts 3600 s and is set before the swipe, so the connection started on page 1 is
        // refused. The banned fragment is added, the pager goes back to 0 and the reason is stored
        // on the user.
        server.ban(bob, "spam", 3600);
        call.pagerController.pager.setCurrentItem(1);
        until(() -> call.activity.bannedFragment != null && call.activity.bannedFragment.isAdded());
        assertEquals(0, call.pagerController.pager.getCurrentItem());
        assertEquals("spam", UserProfile.currentUser.blockInfo.reason);
    }
}
