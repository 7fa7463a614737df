package pelbelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.main.Preferences;
import app.user.UserProfile;
import cam.light.android.R;
import cam.light.android.activities.MainActivity;
import cam.light.android.activities.SplashActivity;
import io.socket.client.IO;
import io.socket.client.Socket;
import stubs.server.LocalServer;

/**
 * The text chat as the tests drive it: the local server, the app signed in as "Ann" on its chat
 * tab, and a partner "Bob" whose socket talks to the same server (the second client).
 */
final class ChatSession {
    final Application app = RuntimeEnvironment.getApplication();
    final LocalServer server = LocalServer.start();
    final LocalServer.User ann = server.addUser("Ann", "f", "US");
    final LocalServer.User bob = server.addUser("Bob", "m", "DE");
    MainActivity activity;
    AnonymousChatFragment tab;
    Socket partner;
    /** Events the partner's socket received, as "event:payload". */
    final List<String> partnerEvents = new CopyOnWriteArrayList<>();

    /** Signs the app in through SplashActivity and opens the text chat tab on its start page. */
    ChatSession open() {
        UserProfile.currentUser = null;
        Preferences.saveString(app, "token", server.tokenFor(ann));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = shadowOf(splash).getNextStartedActivity();
        activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        until(() -> activity.navigator != null);
        activity.binding.navView.setSelectedItemId(R.id.navChat);
        idle();
        tab = activity.getCurrentFragment();
        return this;
    }

    ChatFragment chat() {
        return tab.pagerAdapter.getChatFragment();
    }

    /** The partner's socket, searching for a chat so that the app's search pairs with it. */
    void partnerSearches() {
        IO.Options options = new IO.Options();
        options.auth = Collections.singletonMap("token", server.tokenFor(bob));
        options.forceNew = true;
        partner = IO.socket(java.net.URI.create(UserProfile.currentUser.chatSocketUrl), options);
        for (String event : new String[] {"findMeet", "msg", "leave"}) {
            partner.on(event, args -> partnerEvents.add(event + ":" + args[0]));
        }
        partner.connect();
        partner.emit("getNextChat", json("{\"meetType\":\"all\"}"));
    }

    /** Swipes the pager from the start page to the chat page, as a finger would. */
    void swipeToChat() {
        ViewPager2 pager = tab.binding.pager;
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        until(() -> pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE);
    }

    /** Swipes to the chat page and waits until the partner's card is shown. */
    void findPartner() {
        partnerSearches();
        swipeToChat();
        until(() -> chat().profile != null);
    }

    /**
     * The chat server drops every socket (as on a server restart) but keeps its users and sessions.
     * LocalServer has no call for this, so its chat socket server is reached by its field name.
     */
    void dropSockets() {
        try {
            java.lang.reflect.Field field = LocalServer.class.getDeclaredField("chatServer");
            field.setAccessible(true);
            ((com.corundumstudio.socketio.SocketIOServer) field.get(server)).getAllClients()
                    .forEach(com.corundumstudio.socketio.SocketIOClient::disconnect);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    void partnerSends(String payload) {
        partner.emit("msg", json(payload));
    }

    void close() {
        if (partner != null) partner.close();
        if (tab != null && tab.socketManager != null) tab.socketManager.socket.close();
        server.stop();
    }

    static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with its clock moved on, for animations and delayed tasks. */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the paused main looper until the condition holds (socket and Volley replies land there). */
    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idleFor(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        idle();
    }
}
