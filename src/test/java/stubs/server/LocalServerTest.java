/*
 * Checks over HTTP and a socket.io client the local server behaviour the app relies on: login and
 * checkApp tokens, reports accepted once, paid against unpaid purchase tokens, pairing and relay
 * on the chat and video sockets, leave events after disconnect or stopMeet, and ban data in
 * connect_error. One server runs for the whole class; each test adds its own users, and the
 * sockets it opens are disconnected after it.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import io.socket.client.IO;
import io.socket.client.Socket;

/** The local server's rules that the app's jobs rest on, through HTTP and socket.io-client. */
public class LocalServerTest {

    private static LocalServer server;
    private final List<Socket> sockets = new ArrayList<>();

    @BeforeClass
    public static void start() {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void disconnect() {
        for (Socket socket : sockets) socket.disconnect();
    }

    @Test
    public void loginThenCheckAppAndReportWait() throws Exception {
        JSONObject login = post("login", null, new JSONObject().put("token", "google:ana@example.com").put("type", "google"));
        assertTrue(login.getBoolean("success"));
        String token = login.getString("token");

        JSONObject user = post("checkApp", token, new JSONObject().put("version", 41));
        assertTrue(user.getBoolean("success"));
        assertEquals("ana", user.getString("fullname"));
        assertEquals("", user.getString("gender"));
        assertTrue(user.getString("chatSocketUrl").startsWith("http://127.0.0.1:"));
        assertFalse(post("checkApp", "no-such-token", new JSONObject()).getBoolean("success"));

        JSONObject report = new JSONObject().put("type", 2).put("reportId", 42).put("msgs", new org.json.JSONArray());
        assertTrue(post("report", token, report).getBoolean("success"));
        JSONObject again = post("report", token, report);
        assertFalse(again.getBoolean("success"));
        assertEquals(1, again.getInt("code"));
    }

    @Test
    public void unpaidPurchaseIsRefusedPaidOneMakesVip() throws Exception {
        String token = server.tokenFor(server.addUser("Bo", "m", "de"));
        JSONObject purchase = new JSONObject().put("productId", LocalServer.SUBSCRIPTION_ID)
                .put("purchaseState", 0).put("purchaseToken", "unpaid:1");
        assertFalse(post("subsVerify", token, purchase).getBoolean("success"));
        assertFalse(post("checkApp", token, new JSONObject()).getBoolean("isVip"));

        JSONObject verified = post("subsVerify", token, purchase.put("purchaseToken", "paid:1"));
        assertTrue(verified.getBoolean("success"));
        assertEquals(LocalServer.SUBSCRIPTION_ID, verified.getString("productId"));
        assertTrue(post("checkApp", token, new JSONObject()).getBoolean("isVip"));
    }

    @Test
    public void chatPairsTwoClientsRelaysAndSendsLeaveOnDisconnect() throws Exception {
        LocalServer.User ana = server.addUser("Ana", "f", "br");
        LocalServer.User bo = server.addUser("Bo", "m", "de");
        String url = post("checkApp", server.tokenFor(ana), new JSONObject()).getString("chatSocketUrl");
        Events a = connect(url, server.tokenFor(ana), "findMeet", "msg", "leave");
        Events b = connect(url, server.tokenFor(bo), "findMeet", "msg", "leave");
        a.await("connect");
        b.await("connect");

        a.socket.emit("getNextChat", new JSONObject().put("meetType", "m"));
        b.socket.emit("getNextChat", new JSONObject().put("meetType", "all").put("country", "BR"));
        assertEquals(bo.id, ((JSONObject) a.await("findMeet")).getJSONObject("user").getInt("userId"));
        assertEquals(ana.id, ((JSONObject) b.await("findMeet")).getJSONObject("user").getInt("userId"));

        a.socket.emit("msg", new JSONObject().put("msgType", 1).put("msgText", "hi"));
        assertEquals("hi", ((JSONObject) b.await("msg")).getString("msgText"));

        b.socket.disconnect();
        assertTrue(a.await("leave") instanceof String);
    }

    @Test
    public void videoPairsCallerAndCalleeRelaysSignallingAndStopMeetLeaves() throws Exception {
        LocalServer.User ana = server.addUser("Ana", "f", "br");
        LocalServer.User bo = server.addUser("Bo", "m", "de");
        String url = post("checkApp", server.tokenFor(ana), new JSONObject()).getString("videoSocketURL");
        Events a = connect(url, server.tokenFor(ana), "findMeet", "webrtc", "leaveCall");
        Events b = connect(url, server.tokenFor(bo), "findMeet", "webrtc", "leaveCall");
        a.await("connect");
        b.await("connect");

        a.socket.emit("NextCall", new JSONObject().put("meetType", "all").put("base64", "QUFB"));
        b.socket.emit("NextCall", new JSONObject().put("meetType", "all").put("base64", "QkJC"));
        JSONObject toA = (JSONObject) a.await("findMeet");
        JSONObject toB = (JSONObject) b.await("findMeet");
        assertTrue(toA.getBoolean("isCaller") != toB.getBoolean("isCaller"));
        assertEquals("QkJC", toA.getJSONObject("user").getString("base64"));
        assertEquals("Ana", toB.getJSONObject("user").getString("name"));

        String room = toB.getString("roomName");
        b.socket.emit("webrtc", new JSONObject().put("roomName", room).put("req", "offer").put("sdp", "v=0"));
        assertEquals("offer", ((JSONObject) a.await("webrtc")).getString("req"));

        b.socket.emit("stopMeet");
        assertTrue(a.await("leaveCall") instanceof String);
    }

    @Test
    public void bannedUserGetsConnectErrorWithBanData() throws Exception {
        LocalServer.User bo = server.addUser("Bo", "m", "de");
        server.ban(bo, "nudity", 3600);
        String token = server.tokenFor(bo);
        String url = post("checkApp", token, new JSONObject()).getString("chatSocketUrl");

        JSONObject error = (JSONObject) connect(url, token).await("connect_error");
        JSONObject data = error.getJSONObject("data");
        assertEquals(2, data.getInt("code"));
        assertEquals("nudity", data.getString("reason"));
        assertTrue(data.getLong("reminingBannedTime") > 3500);
    }

    private JSONObject post(String endpoint, String token, JSONObject body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "api/" + endpoint).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (token != null) http.setRequestProperty("auth", token);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** A connected client that queues the first argument of each named event (and connect). */
    private Events connect(String url, String token, String... events) throws Exception {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.auth = Collections.singletonMap("token", token);
        Events queued = new Events(IO.socket(url, options));
        for (String event : events) queued.listen(event);
        queued.listen(Socket.EVENT_CONNECT);
        queued.listen(Socket.EVENT_CONNECT_ERROR);
        sockets.add(queued.socket);
        queued.socket.connect();
        return queued;
    }

    private static final class Events {
        final Socket socket;
        final BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();

        Events(Socket socket) {
            this.socket = socket;
        }

        void listen(String event) {
            socket.on(event, args -> received.add(new Object[] {event, args.length > 0 ? args[0] : ""}));
        }

        /**
         * Waits at most 5 seconds in all for the named event and sets other events aside; finally
         * puts them back at the tail of the queue, so a later await can still find them even when
         * this one fails.
         */
        Object await(String event) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            List<Object[]> skipped = new ArrayList<>();
            try {
                while (true) {
                    Object[] next = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
                    if (next == null) throw new AssertionError("no " + event);
                    if (next[0].equals(event)) return next[1];
                    skipped.add(next);
                }
            } finally {
                received.addAll(skipped);
            }
        }
    }
}
