/*
 * Local stand-in for the app's back-end server, written from the app's callers. It listens on
 * 127.0.0.1 only, on free ports, and keeps its state (users, session tokens, bans, reports, images)
 * in memory.
 *
 * API:
 *   LocalServer server = LocalServer.start();   REST + pages on a JDK HttpServer, chat and video
 *                                               sockets on two netty-socketio servers
 *   server.url()                                base "http://127.0.0.1:PORT/"; the REST API lives
 *                                               under url() + "api/"
 *   server.stop()
 *   server.addUser(fullname, gender, country)   a user ("" gender = not picked yet)
 *   server.tokenFor(user)                       a session token for the "auth" header / socket auth
 *   server.ban(user, reason, seconds)           the user's socket connects are refused with code 2
 *   server.user(id)                             look a user up (fields are plain and public)
 *   server.searchingChat(user)                  whether the user waits in a text-chat search
 * start() sets the system properties "server.url" and "translate.url" to url(), and "server.ports"
 * (http,chat,video). When the previous server of this JVM has stopped, start() takes those ports
 * again, so addresses that the app already read (SecureData keeps them in static fields) stay valid.
 * The setting "server.minVersion" (a system property, read at each request; by default every
 * version) is the lowest app version the server still accepts: below it, checkApp answers
 * needUpdate and the older version's /updateApp a required update.
 * Billing: a purchase is paid when it has "purchaseState":0 and a "purchaseToken" starting "paid:";
 * products SUBSCRIPTION_ID (plan id in checkApp), UNBLOCK_SKU and the older version's balance packs
 * "balance_<n>". Sign-in tokens: "google:<email>", "facebook:<id>".
 */
package stubs.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.sun.net.httpserver.HttpServer;

public final class LocalServer {

    static final String HOST = "127.0.0.1";
    public static final String SUBSCRIPTION_ID = "vip_subscription";
    public static final String UNBLOCK_SKU = "unblock_account";
    static final int VIP_DAYS = 30;
    static final long REPORT_WAIT_MS = 60_000;
    public static final String MIN_VERSION = "server.minVersion";

    /** A user as the server keeps it. */
    public static final class User {
        public final int id;
        public String fullname;
        public String gender;
        public String country;
        public String city = "";
        public boolean vip;
        public int vipDays;
        public boolean hideLocation;
        public String whatsapp = "", instagram = "", facebook = "", tiktok = "";
        public String profileImg;
        /** Ban: active while banReason != null and banUntil is in the future. */
        public String banReason;
        public long banUntil;
        public int blockId;
        /** Older version: friends' ids, and whether the user is online or when last seen. */
        public final java.util.Set<Integer> friends = ConcurrentHashMap.newKeySet();
        public volatile boolean online;
        public long lastSeen;

        User(int id, String fullname, String gender, String country) {
            this.id = id;
            this.fullname = fullname;
            this.gender = gender;
            this.country = country;
        }

        public boolean banned() {
            return banReason != null && banUntil > System.currentTimeMillis();
        }
    }

    final Map<Integer, User> users = new ConcurrentHashMap<>();
    final Map<String, User> sessions = new ConcurrentHashMap<>();
    /** Sign-in account ("google:mail" / "facebook:id") to user. */
    final Map<String, User> accounts = new ConcurrentHashMap<>();
    /** "reporter:reported" to the time of the last report. */
    final Map<String, Long> lastReport = new ConcurrentHashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1000;
    private int nextBlockId = 1;

    private HttpServer http;
    private ExecutorService httpThreads;
    private SocketIOServer chatServer;
    private ChatService chat;
    private SocketIOServer videoServer;
    private String url;
    String chatUrl;
    String videoUrl;
    /** Set by stop(): a lost server tells no partner that the other side left. */
    volatile boolean stopping;

    private LocalServer() {}

    public static LocalServer start() {
        LocalServer server = new LocalServer();
        try {
            server.open();
        } catch (IOException e) {
            server.stop();
            throw new IllegalStateException(e);
        }
        return server;
    }

    private void open() throws IOException {
        int[] ports = previousPorts();
        InetAddress loopback = InetAddress.getByName(HOST);
        try {
            http = HttpServer.create(new InetSocketAddress(loopback, ports[0]), 0);
        } catch (IOException busy) {
            http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        }
        int httpPort = http.getAddress().getPort();
        url = "http://" + HOST + ":" + httpPort + "/";
        httpThreads = Executors.newCachedThreadPool();
        http.setExecutor(httpThreads);
        new RestApi(this).register(http);
        http.start();

        int chatPort = free(ports[1]);
        chatServer = socketServer(chatPort);
        chat = new ChatService(this);
        chat.register(chatServer);
        new OldSocketService(this).register(chatServer);
        chatServer.start();
        chatUrl = "http://" + HOST + ":" + chatPort;

        int videoPort = free(ports[2]);
        videoServer = socketServer(videoPort);
        new VideoService(this).register(videoServer);
        videoServer.start();
        videoUrl = "http://" + HOST + ":" + videoPort;

        System.setProperty("server.url", url);
        System.setProperty("translate.url", url);
        System.setProperty("server.ports", httpPort + "," + chatPort + "," + videoPort);
    }

    private static int[] previousPorts() {
        int[] ports = new int[3];
        String[] parts = System.getProperty("server.ports", "").split(",");
        for (int i = 0; i < 3 && parts.length == 3; i++) {
            ports[i] = Integer.parseInt(parts[i]);
        }
        return ports;
    }

    /** The wanted port when it can be bound on the loopback address, else a free one. */
    private static int free(int wanted) throws IOException {
        InetAddress loopback = InetAddress.getByName(HOST);
        if (wanted > 0) {
            try (ServerSocket probe = new ServerSocket(wanted, 0, loopback)) {
                probe.setReuseAddress(true);
                return wanted;
            } catch (IOException busy) {
                // taken: fall through to a fresh port
            }
        }
        try (ServerSocket probe = new ServerSocket(0, 0, loopback)) {
            return probe.getLocalPort();
        }
    }

    private static SocketIOServer socketServer(int port) {
        Configuration config = new Configuration();
        config.setHostname(HOST);
        config.setPort(port);
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        // A client that upgrades from polling to websocket waits for its open poll to end. The
        // server ends it once, with the noop it sends on the probe; when that noop lands in the
        // poll before the client has seen the probe's answer, the next poll waits for the next
        // ping. A short ping interval keeps that wait (and the packets the client holds back
        // while upgrading) under a second instead of 25 s.
        config.setPingInterval(1000);
        config.getSocketConfig().setReuseAddress(true);
        return new SocketIOServer(config);
    }

    public String url() {
        return url;
    }

    /** Netty winds each socket server down in about 4 s; the two stop side by side. */
    public void stop() {
        stopping = true;
        Thread chat = new Thread(() -> {
            if (chatServer != null) chatServer.stop();
        });
        chat.start();
        if (videoServer != null) videoServer.stop();
        if (http != null) http.stop(0);
        if (httpThreads != null) httpThreads.shutdownNow();
        try {
            chat.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized User addUser(String fullname, String gender, String country) {
        User user = new User(nextUserId++, fullname, gender, country);
        user.profileImg = url + "img/profile/" + user.id + ".png";
        users.put(user.id, user);
        return user;
    }

    public String tokenFor(User user) {
        byte[] bytes = new byte[18];
        random.nextBytes(bytes);
        String token = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        sessions.put(token, user);
        return token;
    }

    public User user(int id) {
        return users.get(id);
    }

    /** Whether the user's chat socket waits for a partner: its getNextChat has arrived. */
    public boolean searchingChat(User user) {
        synchronized (chat) {
            return chat.waiting.stream().anyMatch(peer -> peer.user == user);
        }
    }

    public synchronized void ban(User user, String reason, long seconds) {
        user.banReason = reason;
        user.banUntil = System.currentTimeMillis() + seconds * 1000;
        user.blockId = nextBlockId++;
    }

    /** The lowest app version accepted (setting MIN_VERSION); 0 accepts every version. */
    static int minVersion() {
        return Integer.getInteger(MIN_VERSION, 0);
    }

    /** The user a session token names, or null. */
    User userForToken(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** The user for a sign-in account, created on first sign-in. */
    synchronized User account(String account, String fullname) {
        User user = accounts.get(account);
        if (user == null) {
            user = addUser(fullname, "", "US");
            accounts.put(account, user);
        }
        return user;
    }

    /** The ban data the banned screen reads. */
    Map<String, Object> banData(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", 2);
        data.put("blockId", user.blockId);
        data.put("reason", user.banReason);
        data.put("note", "");
        data.put("reminingBannedTime", Math.max(0, (user.banUntil - System.currentTimeMillis()) / 1000));
        data.put("img", url + "img/ban.png");
        return data;
    }

    /** The partner's profile as both sockets send it in findMeet. */
    static Map<String, Object> profile(User user) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("userId", user.id);
        map.put("isVip", user.vip);
        map.put("gender", user.gender);
        map.put("country", user.country);
        map.put("city", user.city);
        map.put("pic", user.profileImg);
        map.put("isHideLocation", user.hideLocation ? 1 : 0);
        map.put("whatsapp", user.whatsapp);
        map.put("tiktok", user.tiktok);
        map.put("facebook", user.facebook);
        map.put("instagram", user.instagram);
        return map;
    }
}
