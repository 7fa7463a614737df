/*
 * Part of the local stand-in for the app's back-end server: the socket of the older version's
 * screens (cam.light.android.ChatSocket and CallManager), namespace "/old" on the chat socket
 * server. register() sets the system property "socket.url" (that server's base), which App reads.
 * A connect with an unknown token gets tokenError {token, state:"error"} and is closed.
 *   in:  privateMessage {mtype, userId (to), ...}, getIceServers, callStatus {peerId},
 *        answerCall {peerId}, sdp {peerId, type, sdp}, candidate {peerId, id, label, candidate},
 *        endCall {peerId}
 *   out: chatMessage {mtype, userId (from), fullname, profileUrl, lang, ...} (kept for an offline
 *        user and sent as offlineMessages [..] on connect), iceServers [{url, user, pass}],
 *        incomingCall {peerId, peerName, profileImg, iceData}, callState {state, userId}
 *        (0 not online, 1 busy, 2 rejected, 3 cancelled), offer {userId, sdp},
 *        answer {userId, type, sdp}, candidate {userId, id, label, candidate}, callEnded {userId}
 * A call: the caller's callStatus rings the peer; the callee's callStatus rejects it; the callee's
 * offer answers it; endCall cancels a ringing call (the callee also gets a MISSED_CALL log) or
 * ends a running one.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.corundumstudio.socketio.AuthTokenResult;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;

final class OldSocketService {

    private final LocalServer server;
    private final Map<Integer, SocketIOClient> online = new ConcurrentHashMap<>();
    private final Map<Integer, List<Map<String, Object>>> offline = new ConcurrentHashMap<>();
    /** Caller id to the id of the peer its call rings. */
    private final Map<Integer, Integer> ringing = new ConcurrentHashMap<>();
    /** Both ends of each running call, each to the other. */
    private final Map<Integer, Integer> calls = new ConcurrentHashMap<>();

    OldSocketService(LocalServer server) {
        this.server = server;
    }

    void register(SocketIOServer io) {
        SocketIONamespace old = io.addNamespace("/old");
        old.addAuthTokenListener(this::authorize);
        old.addConnectListener(this::connect);
        old.addDisconnectListener(client -> {
            Integer id = client.get("user");
            if (id != null) online.remove(id, client);
            presence(client);
        });
        old.addEventListener("privateMessage", Map.class, (client, data, ack) -> {
            LocalServer.User from = user(client);
            Map<String, Object> message = new LinkedHashMap<>(data);
            message.remove("token");
            deliver(from, number(data, "userId"), message);
        });
        old.addEventListener("getIceServers", Map.class, (client, data, ack) -> client.sendEvent("iceServers", iceServers()));
        old.addEventListener("callStatus", Map.class, (client, data, ack) -> callStatus(user(client), number(data, "peerId")));
        old.addEventListener("answerCall", Map.class, (client, data, ack) -> {
            int caller = number(data, "peerId");
            if (ringing.remove(caller, user(client).id)) send(caller, "callState", state(1, user(client).id));
        });
        old.addEventListener("sdp", Map.class, (client, data, ack) -> sdp(user(client), data));
        old.addEventListener("candidate", Map.class, (client, data, ack) -> {
            Map<String, Object> candidate = new LinkedHashMap<>();
            candidate.put("userId", user(client).id);
            candidate.put("id", data.get("id"));
            candidate.put("label", data.get("label"));
            candidate.put("candidate", data.get("candidate"));
            send(number(data, "peerId"), "candidate", candidate);
        });
        old.addEventListener("endCall", Map.class, (client, data, ack) -> endCall(user(client), number(data, "peerId")));
        System.setProperty("socket.url", "http://" + LocalServer.HOST + ":" + io.getConfiguration().getPort() + "/");
        randomChat(io, old);
    }

    /**
     * Runs before the connect is answered (its listeners run after that), so that a client is
     * known and online as soon as it is connected; the connect listener refuses an unknown token.
     */
    private AuthTokenResult authorize(Object auth, SocketIOClient client) {
        LocalServer.User user = server.userForToken(MeetService.token(auth));
        if (user != null) {
            client.set("user", user.id);
            online.put(user.id, client);
            presence(client);
        }
        return AuthTokenResult.AuthTokenResultSuccess;
    }

    private void connect(SocketIOClient client) {
        Integer id = client.get("user");
        if (id == null) {
            String token = MeetService.token(client.getHandshakeData().getAuthToken());
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("token", token == null ? "" : token);
            error.put("state", "error");
            client.sendEvent("tokenError", error);
            client.disconnect();
            return;
        }
        List<Map<String, Object>> waiting = offline.remove(id);
        if (waiting != null) client.sendEvent("offlineMessages", waiting);
    }

    private LocalServer.User user(SocketIOClient client) {
        Integer id = client.get("user");
        return server.user(id);
    }

    /** Sends a chat message from the user, or keeps it until the addressee connects. */
    private void deliver(LocalServer.User from, int to, Map<String, Object> message) {
        message.put("userId", from.id);
        message.put("fullname", from.fullname);
        message.put("profileUrl", from.profileImg);
        message.put("lang", "en");
        SocketIOClient client = online.get(to);
        if (client != null) {
            client.sendEvent("chatMessage", message);
        } else {
            offline.computeIfAbsent(to, id -> Collections.synchronizedList(new ArrayList<>())).add(message);
        }
    }

    private synchronized void callStatus(LocalServer.User user, int peerId) {
        if (ringing.remove(peerId, user.id)) {
            send(peerId, "callState", state(2, user.id));
            return;
        }
        LocalServer.User peer = server.user(peerId);
        if (peer == null || !online.containsKey(peerId)) {
            send(user.id, "callState", state(0, peerId));
        } else if (calls.containsKey(peerId) || ringing.containsKey(peerId) || ringing.containsValue(peerId)) {
            send(user.id, "callState", state(1, peerId));
        } else {
            ringing.put(user.id, peerId);
            Map<String, Object> call = new LinkedHashMap<>();
            call.put("peerId", user.id);
            call.put("peerName", user.fullname);
            call.put("profileImg", user.profileImg);
            call.put("iceData", iceServers());
            send(peerId, "incomingCall", call);
        }
    }

    /** The callee's offer answers the ringing call; descriptions go to the peer as offer / answer. */
    private synchronized void sdp(LocalServer.User user, Map<?, ?> data) {
        int peerId = number(data, "peerId");
        String type = String.valueOf(data.get("type"));
        Map<String, Object> description = new LinkedHashMap<>();
        description.put("userId", user.id);
        if (type.equals("offer")) {
            if (ringing.remove(peerId, user.id)) {
                calls.put(user.id, peerId);
                calls.put(peerId, user.id);
            }
        } else {
            description.put("type", type);
        }
        description.put("sdp", data.get("sdp"));
        send(peerId, type.equals("offer") ? "offer" : "answer", description);
    }

    private synchronized void endCall(LocalServer.User user, int peerId) {
        if (ringing.remove(user.id, peerId)) {
            send(peerId, "callState", state(3, user.id));
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("mtype", 4);
            log.put("CallLog", "MISSED_CALL");
            deliver(user, peerId, log);
        } else if (calls.remove(user.id, peerId)) {
            calls.remove(peerId, user.id);
            Map<String, Object> ended = new LinkedHashMap<>();
            ended.put("userId", user.id);
            send(peerId, "callEnded", ended);
        }
    }

    private void send(int userId, String event, Object payload) {
        SocketIOClient client = online.get(userId);
        if (client != null) client.sendEvent(event, payload);
    }

    private static Map<String, Object> state(int state, int userId) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("state", state);
        body.put("userId", userId);
        return body;
    }

    private static List<Map<String, Object>> iceServers() {
        Map<String, Object> stun = new LinkedHashMap<>();
        stun.put("url", "stun:" + LocalServer.HOST + ":3478");
        stun.put("user", "");
        stun.put("pass", "");
        return Collections.singletonList(stun);
    }

    private static int number(Map<?, ?> data, String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
    }

    // ---- Random text chat, friends and presence (namespace "/oldChat"; AnonymousChat,
    // PrivateChatActivity) ----
    //   in:  searchPeer {token}, leaveRoom {roomid}, message {roomid, position, msg, type},
    //        image {roomid, position, url, encoded, type}, read {roomid, position},
    //        gift {roomid, giftCode}, friendRequest {token, peerId, roomid},
    //        friendAnswer {accept, peerId, roomid}; on "/old": removeFriend {peerId}
    //   out: peerInfo {userid, profile, country, likes, gender, lang, roomid} (to both of a new
    //        pair), message {roomid, position, msg}, imageReceived {roomid, position, url, encoded},
    //        messageRead {position}, gift {giftCode}, friendRequest {fullname, userIdPeer},
    //        friendAccepted {fullname, userIdPeer}, friendRejected {peerId}, roomClosed (room id,
    //        also when the peer disconnects); on "/old": friendRemoved (the remover's id)
    // A searcher is paired with the one waiting, if any, else waits. Presence: a user connected to
    // "/old" is online; its disconnect sets the last-seen time.

    private SocketIOClient waiting;
    private int nextRoom = 1;
    /** Room id to its two clients. */
    private final Map<Integer, SocketIOClient[]> rooms = new ConcurrentHashMap<>();

    private void randomChat(SocketIOServer io, SocketIONamespace old) {
        old.addEventListener("removeFriend", Map.class, (client, data, ack) -> {
            LocalServer.User user = user(client);
            int friend = number(data, "peerId");
            user.friends.remove(friend);
            LocalServer.User other = server.user(friend);
            if (other != null) other.friends.remove(user.id);
            send(friend, "friendRemoved", user.id);
        });
        SocketIONamespace chat = io.addNamespace("/oldChat");
        chat.addAuthTokenListener((auth, client) -> {
            LocalServer.User user = server.userForToken(MeetService.token(auth));
            if (user != null) client.set("user", user.id);
            return AuthTokenResult.AuthTokenResultSuccess;
        });
        chat.addConnectListener(client -> {
            if (client.get("user") == null) client.disconnect();
        });
        chat.addDisconnectListener(client -> {
            synchronized (this) {
                if (waiting == client) waiting = null;
            }
            for (Map.Entry<Integer, SocketIOClient[]> room : rooms.entrySet()) {
                if (room.getValue()[0] == client || room.getValue()[1] == client) closeRoom(client, room.getKey());
            }
        });
        chat.addEventListener("searchPeer", Map.class, (client, data, ack) -> search(client));
        chat.addEventListener("leaveRoom", Map.class, (client, data, ack) -> closeRoom(client, number(data, "roomid")));
        chat.addEventListener("message", Map.class, (client, data, ack) ->
                toPeer(client, data, "message", "roomid", "position", "msg"));
        chat.addEventListener("image", Map.class, (client, data, ack) ->
                toPeer(client, data, "imageReceived", "roomid", "position", "url", "encoded"));
        chat.addEventListener("read", Map.class, (client, data, ack) -> toPeer(client, data, "messageRead", "position"));
        chat.addEventListener("gift", Map.class, (client, data, ack) -> toPeer(client, data, "gift", "giftCode"));
        chat.addEventListener("friendRequest", Map.class, (client, data, ack) -> {
            LocalServer.User user = user(client);
            Map<String, Object> request = new LinkedHashMap<>();
            request.put("fullname", user.fullname);
            request.put("userIdPeer", user.id);
            toPeer(client, number(data, "roomid"), "friendRequest", request);
        });
        chat.addEventListener("friendAnswer", Map.class, (client, data, ack) -> {
            LocalServer.User user = user(client);
            int peerId = number(data, "peerId");
            Map<String, Object> answer = new LinkedHashMap<>();
            if (Boolean.TRUE.equals(data.get("accept")) && server.user(peerId) != null) {
                user.friends.add(peerId);
                server.user(peerId).friends.add(user.id);
                answer.put("fullname", user.fullname);
                answer.put("userIdPeer", user.id);
                toPeer(client, number(data, "roomid"), "friendAccepted", answer);
            } else {
                answer.put("peerId", user.id);
                toPeer(client, number(data, "roomid"), "friendRejected", answer);
            }
        });
    }

    /** After a client of the user came or went: online while one of its clients is in the online map. */
    private synchronized void presence(SocketIOClient client) {
        Integer id = client.get("user");
        LocalServer.User user = id == null ? null : server.user(id);
        if (user == null) return;
        user.online = online.containsKey(id);
        if (!user.online) user.lastSeen = System.currentTimeMillis();
    }

    private void search(SocketIOClient client) {
        SocketIOClient peer;
        int room;
        synchronized (this) {
            if (waiting == null || waiting == client || !waiting.isChannelOpen()) {
                waiting = client;
                return;
            }
            peer = waiting;
            waiting = null;
            room = nextRoom++;
            rooms.put(room, new SocketIOClient[] {peer, client});
        }
        peer.sendEvent("peerInfo", peerInfo(user(client), room));
        client.sendEvent("peerInfo", peerInfo(user(peer), room));
    }

    private static Map<String, Object> peerInfo(LocalServer.User user, int room) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userid", user.id);
        info.put("profile", user.profileImg);
        info.put("country", user.country);
        // Nothing on this server gives likes (OldApi answers /login and /likesNum with 0 too).
        info.put("likes", 0);
        info.put("gender", OldApi.gender(user));
        info.put("lang", "en");
        info.put("roomid", room);
        return info;
    }

    /** The client's peer in the room, or null when the client is not in it. */
    private SocketIOClient peerOf(SocketIOClient client, int room) {
        SocketIOClient[] pair = rooms.get(room);
        if (pair == null) return null;
        return pair[0] == client ? pair[1] : pair[1] == client ? pair[0] : null;
    }

    /** Sends the named fields of the data to the client's peer in the room the data names. */
    private void toPeer(SocketIOClient client, Map<?, ?> data, String event, String... keys) {
        Map<String, Object> payload = new LinkedHashMap<>();
        for (String key : keys) payload.put(key, data.get(key));
        toPeer(client, number(data, "roomid"), event, payload);
    }

    private void toPeer(SocketIOClient client, int room, String event, Object payload) {
        SocketIOClient peer = peerOf(client, room);
        if (peer != null) peer.sendEvent(event, payload);
    }

    private void closeRoom(SocketIOClient client, int room) {
        SocketIOClient peer = peerOf(client, room);
        if (peer == null) return;
        rooms.remove(room);
        peer.sendEvent("roomClosed", room);
    }
}
