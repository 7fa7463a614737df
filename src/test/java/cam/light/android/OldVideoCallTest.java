/*
 * Drives the one-to-one video call screen under Robolectric against a local server, with Ann as
 * the app's signed-in user and Bob as a second socket client of the same server. setUp signs Ann
 * in through AppPrefs, opens MainActivity so her chat socket connects, and only then creates Bob.
 * A call starts either from an Intent that makes Ann the caller, or from Bob's callStatus event,
 * which makes MainActivity launch the screen as the callee. Tests check the screen's layouts and
 * what Bob receives, and they advance the paused main looper's clock to reach the call timer and
 * the 30-second timeout.
 */
package cam.light.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cam.light.android.data.AppPrefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.SurfaceViewRenderer;

import stubs.server.LocalServer;

/** The older version's one-to-one video call, with the friend as a second client of the server. */
@RunWith(RobolectricTestRunner.class)
public class OldVideoCallTest {

    /**
     * One server serves every test in the class, so each test adds its own users to it instead of
     * relying on a fresh server.
     */
    private static LocalServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer.User me;
    private OldPeer bob;
    private ActivityController<VideoCallActivity> controller;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Ann is signed in with her main screen open (it connects the chat socket); Bob is online. */
    @Before
    public void setUp() {
        // Robolectric's shadow MediaPlayer fails on a data source it has no MediaInfo for, so
        // every source gets this fixed MediaInfo, with a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(36_000_000, 0));
        me = server.addUser("Ann", "f", "DE");
        AppPrefs.TokenPref.set(app, server.tokenFor(me));
        AppPrefs.UserIdPrefs.set(app, String.valueOf(me.id));
        AppPrefs.TermsAcceptedPref.set(app, true);
        app.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit().putBoolean("whatsNew", true).commit();
        // Unix seconds one day ahead: for example, now = 1,000,000 gives 1,000,000 + 86,400 =
        // 1,086,400. Both prefs below get this same value.
        int later = (int) (System.currentTimeMillis() / 1000) + 86400;
        AppPrefs.UpdateDialogPref.set(app, later);
        AppPrefs.InvitePref.set(app, later);
        // The flag is static, so it could still be set from a previous test;
        // callerIsAnsweredTalksAndEndsTheCall asserts that it turns true.
        MainActivity.inCall = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        // Bob is created only after the server sees Ann online, so his events reach a connected
        // client.
        OldPeer.until(() -> ChatSocket.getInstance().isConnected() && me.online);
        bob = new OldPeer(server, "Bob");
    }

    @After
    public void tearDown() {
        // Each test creates a new Bob, so his socket is closed here while the class-wide server
        // keeps running.
        bob.socket.disconnect();
    }

    /**
     * The controller is kept so a test can drive the rest of the lifecycle later, as the destroy
     * step in the first test does.
     */
    private VideoCallActivity call(Intent intent) {
        controller = Robolectric.buildActivity(VideoCallActivity.class, intent).setup();
        return controller.get();
    }

    /** Ann calls Bob, as the private chat starts it. */
    private VideoCallActivity callBob() {
        // These extras name Bob as the peer and mark Ann as the caller.
        Intent intent = new Intent(app, VideoCallActivity.class)
                .putExtra("peerId", bob.user.id).putExtra("isCaller", true)
                .putExtra("peerName", "Bob").putExtra("peerProfileUrl", bob.user.profileImg);
        VideoCallActivity activity = call(intent);
        // Bob's incomingCall event must carry Ann's id as peerId, which shows that the server
        // routed the call to him.
        assertEquals(me.id, bob.take("incomingCall").optInt("peerId"));
        return activity;
    }

    /** Bob calls Ann: her main screen opens the call screen as the callee. */
    private VideoCallActivity bobCalls() throws Exception {
        // The empty "from" is what Bob sends here; Ann's MainActivity reacts to the event by
        // starting the call screen.
        bob.emit("callStatus", "peerId", me.id, "from", "");
        OldPeer.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the recorded intent, and the call screen is built from it
        // as Android would start it.
        VideoCallActivity activity = call(shadowOf(app).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.VideoCall_callingLayout).getVisibility());
        assertEquals("Bob", ((TextView) activity.findViewById(R.id.VideoCall_callerName)).getText().toString());
        return activity;
    }

    @Test
    public void callerIsAnsweredTalksAndEndsTheCall() throws Exception {
        // The outgoing listener can run on the socket's own thread while the test thread reads, so
        // the list is synchronized. Each entry is the argument array: event name first, then the
        // payload.
        List<Object[]> sent = Collections.synchronizedList(new ArrayList<>());
        ChatSocket.getInstance().socket.onAnyOutgoing(sent::add);
        VideoCallActivity activity = callBob();
        // The caller's ready signal names her by her user id.
        Object[] ready = sent.stream().filter(e -> e[0].equals("callStatus")).findFirst().get();
        assertEquals(String.valueOf(me.id), ((JSONObject) ready[1]).getString("from"));
        // Right after dialling, the caller sees the running layout until the call connects.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.VideoCall_runningLayout).getVisibility());
        assertTrue(MainActivity.inCall);
        // Bob answers: his side sends the offer, Ann's side answers it and the call connects.
        bob.emit("sdp", "peerId", me.id, "type", "offer", "sdp", "v=0");
        // In this flow Bob sends the offer and Ann's side replies with an answer naming her
        // userId; in calleeAnswersAndConnects the roles are swapped.
        assertEquals(me.id, bob.take("answer").optInt("userId"));
        OldPeer.until(() -> activity.findViewById(R.id.VideoCall_callOpenLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.VideoCall_runningLayout).getVisibility());
        // Moves the looper clock 3 s so the call timer ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String time = ((TextView) activity.findViewById(R.id.VideoCall_timerCall)).getText().toString();
        // Three seconds normally show "0:3". "0:4" is also accepted, so one extra tick from when
        // the timer started does not fail the test.
        assertTrue(time, time.matches("0:[34]"));

        activity.findViewById(R.id.VideoCall_closeCallBtn).performClick();
        // Closing sends callEnded to Bob with Ann's id, and the screen finishes.
        assertEquals(me.id, bob.take("callEnded").optInt("userId"));
        assertTrue(activity.isFinishing());
        // Closed, the screen stops its timer and releases its renderers.
        controller.destroy();
        // Another 3 s of clock pass, yet the assertion requires the timer text to stay as it was,
        // which is how a stopped timer is detected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(time, ((TextView) activity.findViewById(R.id.VideoCall_timerCall)).getText().toString());
        // A one-element array lets the callback lambda write the result back to the test.
        String[] frame = {null};
        ((SurfaceViewRenderer) activity.findViewById(R.id.VideoCall_fullRendrer)).getCurrentViewFrameBase64(f -> frame[0] = f);
        // The renderer's frame callback must report an empty Base64 string once the screen has
        // been destroyed.
        assertTrue("the renderer still shows a frame", frame[0].isEmpty());
    }

    @Test
    public void unansweredCallEndsAfterThirtySeconds() {
        VideoCallActivity activity = callBob();
        // With no sdp from Bob, 30 s of looper clock is enough for the call to time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.noResponseCall), ShadowToast.getTextOfLatestToast());
        // The timeout sends Bob a callState with state 3, followed by a chatMessage whose CallLog
        // is MISSED_CALL; they are taken in that order.
        JSONObject cancelled = bob.take("callState");
        assertEquals(3, cancelled.optInt("state"));
        assertEquals("MISSED_CALL", bob.take("chatMessage").optString("CallLog"));
    }

    @Test
    public void calleeAnswersAndConnects() throws Exception {
        VideoCallActivity activity = bobCalls();
        activity.findViewById(R.id.VideoCall_AnsowerBtn).performClick();
        // As the callee, Ann answers by sending the offer, and Bob then replies with an sdp of
        // type answer.
        assertEquals(me.id, bob.take("offer").optInt("userId"));
        bob.emit("sdp", "peerId", me.id, "type", "answer", "sdp", "v=0");
        OldPeer.until(() -> activity.findViewById(R.id.VideoCall_callOpenLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.VideoCall_callingLayout).getVisibility());
        // The live view shows the caller name that came from Bob's callStatus event.
        assertEquals("Bob", ((TextView) activity.findViewById(R.id.VideoCall_peerNameInLive)).getText().toString());
    }

    @Test
    public void calleeRejects() throws Exception {
        VideoCallActivity activity = bobCalls();
        activity.findViewById(R.id.VideoCall_RejectionBtn).performClick();
        // Rejecting sends a callState with state 2 and Ann's userId, and the screen finishes.
        JSONObject rejected = bob.take("callState");
        assertEquals(2, rejected.optInt("state"));
        assertEquals(me.id, rejected.optInt("userId"));
        assertTrue(activity.isFinishing());
    }
}
