/*
 * Part of the local stand-in for the app's back-end server: what the chat and the video socket
 * share. Connects are checked against the session tokens and bans, searching clients wait in a queue
 * until a client whose filters match on both sides searches too, and then the two form a room.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.corundumstudio.socketio.AuthTokenResult;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.namespace.Namespace;

abstract class MeetService {

    /** One connected client. */
    static final class Peer {
        final SocketIOClient client;
        final LocalServer.User user;
        String meetType = "all";
        String country = "";
        /** What the client sent with its search (the video preview image). */
        String base64 = "";
        Room room;

        Peer(SocketIOClient client, LocalServer.User user) {
            this.client = client;
            this.user = user;
        }
    }

    /** Two seats; a seat is null after its client left without ending the room. */
    static final class Room {
        final String name;
        final int[] userIds = new int[2];
        final Peer[] seats = new Peer[2];

        Room(String name, Peer first, Peer second) {
            this.name = name;
            seats[0] = first;
            seats[1] = second;
            userIds[0] = first.user.id;
            userIds[1] = second.user.id;
        }

        Peer other(Peer peer) {
            return seats[0] == peer ? seats[1] : seats[0];
        }
    }

    final LocalServer server;
    final Map<UUID, Peer> peers = new LinkedHashMap<>();
    final List<Peer> waiting = new ArrayList<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    private int nextRoom = 1;

    MeetService(LocalServer server) {
        this.server = server;
    }

    /** The event the partner gets when the other side leaves ("leave" / "leaveCall"). */
    abstract String leaveEvent();

    abstract void onPaired(Peer searcher, Peer waiter, Room room);

    void register(SocketIOServer io) {
        io.getNamespace(Namespace.DEFAULT_NAME).addAuthTokenListener((auth, client) -> {
            LocalServer.User user = server.userForToken(token(auth));
            if (user == null) {
                return new AuthTokenResult(false, error("unknown token", 1, null));
            }
            if (user.banned()) {
                return new AuthTokenResult(false, error("banned", 2, server.banData(user)));
            }
            // Kept before the connect is answered (its listeners run after that): a client may
            // search as soon as it is connected.
            synchronized (this) {
                peers.put(client.getSessionId(), new Peer(client, user));
            }
            return AuthTokenResult.AuthTokenResultSuccess;
        });
        io.addDisconnectListener(client -> {
            synchronized (this) {
                Peer peer = peers.remove(client.getSessionId());
                if (peer != null && !server.stopping) {
                    waiting.remove(peer);
                    leaveRoom(peer);
                }
            }
        });
    }

    /** The "token" of a socket's auth data, or null (the older version's sockets read it too). */
    static String token(Object auth) {
        if (auth instanceof Map) {
            Object token = ((Map<?, ?>) auth).get("token");
            return token == null ? null : token.toString();
        }
        return null;
    }

    private static Map<String, Object> error(String message, int code, Map<String, Object> data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", message);
        if (data == null) {
            data = new LinkedHashMap<>();
            data.put("code", code);
        }
        body.put("data", data);
        return body;
    }

    /** A new search: leave the current room, then pair with a matching waiting client or wait. */
    synchronized void search(SocketIOClient client, Map<?, ?> filters) {
        Peer peer = peers.get(client.getSessionId());
        if (peer == null) return;
        leaveRoom(peer);
        waiting.remove(peer);
        peer.meetType = text(filters, "meetType", "all");
        peer.country = text(filters, "country", "");
        peer.base64 = text(filters, "base64", "");
        for (Peer other : waiting) {
            if (other.user.id != peer.user.id && accepts(peer, other) && accepts(other, peer)) {
                waiting.remove(other);
                Room room = new Room(roomPrefix() + nextRoom++, peer, other);
                rooms.put(room.name, room);
                peer.room = room;
                other.room = room;
                onPaired(peer, other, room);
                return;
            }
        }
        waiting.add(peer);
    }

    String roomPrefix() {
        return "room-";
    }

    /** Whether a's filters (partner gender, partner country) let b in. */
    static boolean accepts(Peer a, Peer b) {
        boolean gender = a.meetType.equals("all") || a.meetType.equals(b.user.gender);
        boolean country = a.country.isEmpty() || a.country.equalsIgnoreCase(b.user.country);
        return gender && country;
    }

    /** Takes the peer out of its room and tells the partner; the room ends when both seats are empty. */
    synchronized void leaveRoom(Peer peer) {
        Room room = peer.room;
        if (room == null) return;
        peer.room = null;
        Peer other = room.other(peer);
        room.seats[room.seats[0] == peer ? 0 : 1] = null;
        if (other != null) {
            other.client.sendEvent(leaveEvent(), "left");
        }
        if (room.seats[0] == null && room.seats[1] == null) {
            rooms.remove(room.name);
        }
    }

    /** Sends the event with the payload to the other seat of the sender's room. */
    synchronized void relay(SocketIOClient client, String event, Object payload) {
        Peer peer = peers.get(client.getSessionId());
        if (peer == null || peer.room == null) return;
        Peer other = peer.room.other(peer);
        if (other != null) {
            other.client.sendEvent(event, payload);
        }
    }

    synchronized Peer peer(SocketIOClient client) {
        return peers.get(client.getSessionId());
    }

    static String text(Map<?, ?> map, String key, String fallback) {
        Object value = map == null ? null : map.get(key);
        return value == null ? fallback : value.toString();
    }
}
