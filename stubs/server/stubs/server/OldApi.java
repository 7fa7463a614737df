/*
 * Part of the local stand-in for the app's back-end server: the REST API of the older version's
 * screens (cam.light.android.Splash, LoginActivity, MainActivity, ...). Each endpoint is a JSON POST
 * at url() + "<name>" (App.serverUrl + "/<name>" in the app), with the session token in the body's
 * "token"; replies carry "state" ("success"/"ok" or "error"). Users and sessions are LocalServer's.
 * New endpoints: one post(...) line in register() and one method.
 */
package stubs.server;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

final class OldApi {

    /** The balance a new user starts with, and the price of a new chat (AppPrefs' default price). */
    static final int START_BALANCE = 50;
    static final int CHAT_PRICE = 10;
    /** The newest build's versionCode, as /updateApp gives it. */
    static final int LATEST_VERSION = 42;
    /** The versionCode of the build this version's screens come from (the manifest's). */
    static final int BUILD_VERSION = 41;

    interface Endpoint {
        Map<String, Object> call(Map<String, Object> body);
    }

    private final LocalServer server;
    private final ObjectMapper json = new ObjectMapper();
    /** User id to balance and to likes. */
    final Map<Integer, Integer> balances = new ConcurrentHashMap<>();
    final Map<Integer, Integer> likes = new ConcurrentHashMap<>();
    /** User id to push id (setOnesianl). */
    final Map<Integer, String> pushIds = new ConcurrentHashMap<>();

    OldApi(LocalServer server) {
        this.server = server;
    }

    void register(HttpServer http) {
        post(http, "/login", this::login);
        post(http, "/gender", this::gender);
        registerChats(http);
        post(http, "/updateApp", body -> latestVersion());
        post(http, "/likesNum", this::likesNum);
        post(http, "/setOnesianl", this::setOneSignal);
        post(http, "/checkBanned", this::checkBanned);
    }

    private void post(HttpServer http, String path, Endpoint endpoint) {
        http.createContext(path, exchange -> {
            Map<String, Object> reply;
            try {
                byte[] bytes = exchange.getRequestBody().readAllBytes();
                @SuppressWarnings("unchecked")
                Map<String, Object> body = bytes.length == 0 ? Collections.emptyMap() : json.readValue(bytes, Map.class);
                reply = endpoint.call(body);
            } catch (RuntimeException | IOException e) {
                reply = state("error");
            }
            byte[] out = json.writeValueAsBytes(reply);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        });
    }

    /** {type, token: "google:<email>" | "facebook:<id>", lang, onesignal} → the user and a session. */
    private Map<String, Object> login(Map<String, Object> body) {
        String type = text(body, "type");
        String token = text(body, "token");
        if (!(type.equals("google") || type.equals("facebook")) || !token.startsWith(type + ":")
                || token.length() == type.length() + 1) {
            return state("error");
        }
        String id = token.substring(type.length() + 1);
        LocalServer.User user = server.account(token, type.equals("google") ? id.replaceAll("@.*", "") : "Facebook " + id);
        Map<String, Object> reply = state("success");
        reply.put("userId", user.id);
        reply.put("fullname", user.fullname);
        reply.put("picture", user.profileImg);
        reply.put("country", user.country);
        reply.put("gender", gender(user));
        reply.put("likes", String.valueOf(likes.getOrDefault(user.id, 0)));
        reply.put("balance", balances.computeIfAbsent(user.id, k -> START_BALANCE));
        reply.put("token", server.tokenFor(user));
        return reply;
    }

    /** {gender: 0 male | 1 female, token}. */
    private Map<String, Object> gender(Map<String, Object> body) {
        LocalServer.User user = user(body);
        Object gender = body.get("gender");
        if (user == null || !(gender instanceof Number) || ((Number) gender).intValue() < 0 || ((Number) gender).intValue() > 1) {
            return state("error");
        }
        user.gender = ((Number) gender).intValue() == 0 ? "m" : "f";
        return state("success");
    }

    /**
     * A newer build (above the manifest's versionCode BUILD_VERSION) that users may skip, unless the
     * lowest version accepted (LocalServer.minVersion()) is above this build: then it is required.
     */
    private static Map<String, Object> latestVersion() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", Math.max(LATEST_VERSION, LocalServer.minVersion()));
        reply.put("isRequire", LocalServer.minVersion() > BUILD_VERSION);
        return reply;
    }

    /** {token} → {state:"ok", num}: the likes the user has got. */
    private Map<String, Object> likesNum(Map<String, Object> body) {
        LocalServer.User user = user(body);
        if (user == null) return state("error");
        Map<String, Object> reply = state("ok");
        reply.put("num", String.valueOf(likes.getOrDefault(user.id, 0)));
        return reply;
    }

    /** {token, onesignal}: the push id the server sends the user's notifications to. */
    private Map<String, Object> setOneSignal(Map<String, Object> body) {
        LocalServer.User user = user(body);
        if (user == null || text(body, "onesignal").isEmpty()) return state("error");
        pushIds.put(user.id, text(body, "onesignal"));
        return state("ok");
    }

    /** {token} → state "ok" when the user is banned. */
    private Map<String, Object> checkBanned(Map<String, Object> body) {
        LocalServer.User user = user(body);
        if (user == null) return state("error");
        return state(user.banned() ? "ok" : "notBanned");
    }

    /** The user whose session token is the body's "token", or null. */
    LocalServer.User user(Map<String, Object> body) {
        return server.userForToken(text(body, "token"));
    }

    /** The stored gender as this version names it: "male", "female" or "" (not picked). */
    static String gender(LocalServer.User user) {
        return "m".equals(user.gender) ? "male" : "f".equals(user.gender) ? "female" : "";
    }

    static Map<String, Object> state(String state) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("state", state);
        return reply;
    }

    static String text(Map<String, Object> body, String key) {
        Object value = body.get(key);
        return value == null ? "" : value.toString();
    }

    // ---- Chats with friends and past meets (AnonymousChat, PrivateChatActivity,
    // HistoryMeetActivity, ChargeBalance): /sendImage, /profileDetiles, /lastSeen,
    // /makeNewChatWithFund, /chargeBalance ----

    private int nextImage = 1;

    private void registerChats(HttpServer http) {
        post(http, "/sendImage", this::sendImage);
        post(http, "/profileDetiles", this::profileDetiles);
        post(http, "/lastSeen", this::lastSeen);
        post(http, "/makeNewChatWithFund", this::makeNewChatWithFund);
        post(http, "/chargeBalance", this::chargeBalance);
    }

    /** {token, img: "data:image/jpg;base64,...", from} → {state:"ok", url} of the stored image. */
    private Map<String, Object> sendImage(Map<String, Object> body) {
        String img = text(body, "img");
        if (user(body) == null || !img.startsWith("data:image/") || !img.contains(",")) return state("error");
        byte[] image = java.util.Base64.getMimeDecoder().decode(img.substring(img.indexOf(',') + 1));
        String name;
        synchronized (this) {
            name = "old-" + (nextImage++) + ".jpg";
        }
        server.images.put(name, image);
        Map<String, Object> reply = state("ok");
        reply.put("url", server.url() + "uploads/" + name);
        return reply;
    }

    /** {token, profileId} → {state:"ok", userId, fullname, profile_url, country, gender, likes}. */
    private Map<String, Object> profileDetiles(Map<String, Object> body) {
        LocalServer.User profile = server.user(number(body, "profileId"));
        if (user(body) == null || profile == null) return state("error");
        Map<String, Object> reply = state("ok");
        reply.put("userId", profile.id);
        reply.put("fullname", profile.fullname);
        reply.put("profile_url", profile.profileImg);
        reply.put("country", profile.country);
        reply.put("gender", gender(profile));
        reply.put("likes", likes.getOrDefault(profile.id, 0));
        return reply;
    }

    /** {token, userid, lang, lastSeenFrom} → {lastseen: "online", "0" (never seen) or "N min ago"}. */
    private Map<String, Object> lastSeen(Map<String, Object> body) {
        LocalServer.User peer = server.user(number(body, "userid"));
        if (user(body) == null || peer == null) return state("error");
        Map<String, Object> reply = state("ok");
        if (peer.online) {
            reply.put("lastseen", "online");
        } else if (peer.lastSeen == 0) {
            reply.put("lastseen", "0");
        } else {
            reply.put("lastseen", (System.currentTimeMillis() - peer.lastSeen) / 60_000 + " min ago");
        }
        return reply;
    }

    /**
     * {token, peerId}: a chat with a past meet who is no friend yet costs CHAT_PRICE from the
     * balance and makes the two friends → {state:"ok", peerId, fullname, profile_url, country,
     * gender, lang}. Refused with {state:"error", code}: 11 the balance is short, 12 friends already.
     */
    private synchronized Map<String, Object> makeNewChatWithFund(Map<String, Object> body) {
        LocalServer.User user = user(body);
        LocalServer.User peer = server.user(number(body, "peerId"));
        if (user == null || peer == null || peer == user) return state("error");
        int balance = balances.computeIfAbsent(user.id, k -> START_BALANCE);
        int code = user.friends.contains(peer.id) ? 12 : balance < CHAT_PRICE ? 11 : 0;
        if (code != 0) {
            Map<String, Object> reply = state("error");
            reply.put("code", code);
            return reply;
        }
        balances.put(user.id, balance - CHAT_PRICE);
        user.friends.add(peer.id);
        peer.friends.add(user.id);
        Map<String, Object> reply = state("ok");
        reply.put("peerId", peer.id);
        reply.put("fullname", peer.fullname);
        reply.put("profile_url", peer.profileImg);
        reply.put("country", peer.country);
        reply.put("gender", gender(peer));
        reply.put("lang", "en");
        return reply;
    }

    /**
     * {token, purchase of a pack "balance_<n>"}: a paid purchase (checked as subsVerify checks one)
     * adds n to the balance → {state:"ok", balance}.
     */
    private synchronized Map<String, Object> chargeBalance(Map<String, Object> body) {
        LocalServer.User user = user(body);
        String pack = text(body, "productId");
        if (user == null || !pack.startsWith("balance_") || !RestApi.paid(body, pack)) return state("error");
        int balance = balances.computeIfAbsent(user.id, k -> START_BALANCE) + Integer.parseInt(pack.substring("balance_".length()));
        balances.put(user.id, balance);
        Map<String, Object> reply = state("ok");
        reply.put("balance", balance);
        return reply;
    }

    private static int number(Map<String, Object> body, String key) {
        Object value = body.get(key);
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(text(body, key));
    }
}
