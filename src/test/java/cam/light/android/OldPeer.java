/*
 * A second socket.io client that connects to the local server's "old" namespace as a new male user
 * and sends events to the app under test. Events it receives are kept in arrival order, and take()
 * removes and returns the first one with a given name, waiting if needed. until() is shared with
 * the tests to step the paused main looper while waiting.
 */
package cam.light.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import io.socket.client.IO;
import io.socket.client.Socket;

import stubs.server.LocalServer;

/** Test helper: the other user of the older version, a bare socket.io client on the "old" socket. */
final class OldPeer {

    final LocalServer.User user;
    final Socket socket;
    /**
     * Written by socket callbacks on the client's own threads and read by tests on the main
     * thread, hence the synchronized list.
     */
    private final List<Object[]> events = Collections.synchronizedList(new ArrayList<>());

    OldPeer(LocalServer server, String name) {
        user = server.addUser(name, "m", "DE");
        IO.Options options = new IO.Options();
        options.auth = Collections.singletonMap("token", server.tokenFor(user));
        // Gives each peer its own connection rather than one shared with other sockets to the same
        // server.
        options.forceNew = true;
        socket = IO.socket(java.net.URI.create(App.socketUrl + "old"), options);
        for (String event : new String[] {"chatMessage", "incomingCall", "callState", "offer", "answer", "callEnded"}) {
            // Only the payload's first argument is kept, paired with the event name.
            socket.on(event, args -> events.add(new Object[] {event, args[0]}));
        }
        socket.connect();
        // Returns only after the server marks the user online too, so the app can see this peer
        // when events are sent.
        until(() -> socket.connected() && user.online);
    }

    void emit(String event, Object... pairs) throws Exception {
        JSONObject data = new JSONObject();
        // Arguments alternate key and value; an odd count throws on the missing value, and a key
        // that is not a String fails the cast.
        for (int i = 0; i < pairs.length; i += 2) data.put((String) pairs[i], pairs[i + 1]);
        socket.emit(event, data);
    }

    /** The payload of the first event of that name not yet taken, waiting for it. */
    JSONObject take(String event) {
        // A one-element array holder, since the lambda cannot assign a local variable.
        Object[][] found = new Object[1][];
        until(() -> {
            // Iterating a synchronized list needs its lock held, or a callback adding an event
            // could break the loop.
            synchronized (events) {
                for (Object[] e : events) {
                    if (e[0].equals(event)) {
                        found[0] = e;
                        // Returning right after the removal keeps the loop from going on over the
                        // changed list.
                        events.remove(e);
                        return true;
                    }
                }
                return false;
            }
        });
        // Reached when the 10 s wait ran out with no such event.
        if (found[0] == null) throw new AssertionError("no " + event);
        return (JSONObject) found[0][1];
    }

    /** Runs the paused main looper until done holds (socket and Volley replies land there). */
    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        // Unlike waitUntil in the login tests, this runs only the tasks already due and never
        // moves the looper clock forward.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One more idle after the loop runs what the last reply posted; the method returns on
        // timeout without failing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
