package cam.light.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import cam.light.android.data.AppPrefs;
import cam.light.android.data.FriendStore;
import io.socket.client.IO;
import io.socket.client.Socket;
import stubs.server.LocalServer;

/**
 * The older version's chat screens as the tests drive them: the local server, the app signed in
 * as "Ann" with its socket open (as the old MainActivity opens it), and "Bob", a second client
 * whose sockets talk to the same server.
 */
final class OldSession {
    final Application app = RuntimeEnvironment.getApplication();
    final LocalServer server = LocalServer.start();
    final LocalServer.User ann = server.addUser("Ann", "f", "US");
    final LocalServer.User bob = server.addUser("Bob", "m", "DE");
    /** Events Bob's sockets received, as "event:payload". */
    final List<String> bobEvents = new CopyOnWriteArrayList<>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();

    OldSession() {
        app.deleteDatabase("friends.db");
        AppPrefs.clear(app);
        AppPrefs.TokenPref.set(app, server.tokenFor(ann));
        AppPrefs.NamePrefs.set(app, "Ann");
        AppPrefs.LanguagePref.set(app, "en");
        ChatSocket.CallListener ignored = (ChatSocket.CallListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ChatSocket.CallListener.class}, (proxy, method, args) -> null);
        ChatSocket.getInstance().register(app, ignored);
        until(() -> ChatSocket.getInstance().isConnected());
    }

    /** A socket of Bob's on the namespace ("old" or "oldChat"), recording the events named. */
    Socket bob(String namespace, String... events) {
        return socket(bob, namespace, events);
    }

    /** A socket of the user's, as bob(...), recording the events named with Bob's. */
    Socket socket(LocalServer.User user, String namespace, String... events) {
        IO.Options options = new IO.Options();
        options.auth = Collections.singletonMap("token", server.tokenFor(user));
        options.forceNew = true;
        Socket socket = IO.socket(java.net.URI.create(App.socketUrl + namespace), options);
        for (String event : events) {
            socket.on(event, args -> bobEvents.add(event + ":" + args[0]));
        }
        socket.connect();
        sockets.add(socket);
        until(socket::connected);
        return socket;
    }

    /** Waits until Bob has received an event that starts with the prefix and contains the text. */
    String bobGot(String prefix, String text) {
        until(() -> bobEvents.stream().anyMatch(e -> e.startsWith(prefix) && e.contains(text)));
        return bobEvents.stream().filter(e -> e.startsWith(prefix) && e.contains(text)).findFirst().get();
    }

    /** A friend in the app's store. */
    void friend(LocalServer.User user) {
        FriendStore store = new FriendStore(app);
        store.saveFriend(new cam.light.android.models.PeerUser(user.id, user.fullname, user.profileImg, user.country, "male", "en"));
    }

    /** A past meet in the app's store. */
    void meet(LocalServer.User user) {
        ContentValues values = new ContentValues();
        values.put("peerId", String.valueOf(user.id));
        values.put("fullname", user.fullname);
        values.put("profileUrl", user.profileImg);
        values.put("country", user.country);
        values.put("date", "2024-05-01");
        new FriendStore(app).getWritableDatabase().insert("meets", null, values);
    }

    /** A 400x300 JPEG file, as a picked gallery image. */
    File photo() throws IOException {
        File photo = new File(app.getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        return photo;
    }

    /** A POST of the JSON body to the server's endpoint, as another client would send it. */
    JSONObject post(String endpoint, String body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    void close() {
        for (Socket socket : sockets) socket.close();
        if (CallManager.getInstance().socket != null) CallManager.getInstance().socket.close();
        if (ChatSocket.getInstance().socket != null) ChatSocket.getInstance().socket.close();
        server.stop();
    }

    static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Runs the main looper with its clock moved on, for delayed tasks. */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the paused main looper until the condition holds (socket and Volley replies land there);
     * fails after 10 s.
     */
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
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) throw new AssertionError("condition not met within 10 s");
    }
}
