/*
 * Part of the local stand-in for the app's back-end server: the video call signalling socket
 * (events of app/meet/socket/WebRtcSocketManager, app/call/ui/VideoChatFragment, app/webrtc/*).
 *   in:  NextCall {meetType, country?, base64}, webrtc {roomName, req, ...}, tryJoinRoom
 *        {req:"restartOffer", roomName, ...}, chatMsg {msgType, msg}, stopMeet
 *   out: findMeet {roomName, isCaller, user:{partner profile, name, base64}}, webrtc (relayed),
 *        chatMsg (relayed), leaveCall "left"
 */
package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

final class VideoService extends MeetService {

    VideoService(LocalServer server) {
        super(server);
    }

    @Override
    void register(SocketIOServer io) {
        super.register(io);
        io.addEventListener("NextCall", Map.class, (client, data, ack) -> search(client, data));
        io.addEventListener("webrtc", Map.class, (client, data, ack) -> signal(client, data));
        io.addEventListener("chatMsg", Map.class, (client, data, ack) -> relay(client, "chatMsg", data));
        io.addEventListener("tryJoinRoom", Map.class, (client, data, ack) -> rejoin(client, data));
        io.addEventListener("stopMeet", Object.class, (client, data, ack) -> stop(client));
    }

    @Override
    String leaveEvent() {
        return "leaveCall";
    }

    @Override
    String roomPrefix() {
        return "call-";
    }

    /** The client that searched last makes the offer. */
    @Override
    void onPaired(Peer searcher, Peer waiter, Room room) {
        searcher.client.sendEvent("findMeet", meet(room, true, waiter));
        waiter.client.sendEvent("findMeet", meet(room, false, searcher));
    }

    private static Map<String, Object> meet(Room room, boolean isCaller, Peer partner) {
        Map<String, Object> user = LocalServer.profile(partner.user);
        user.put("name", partner.user.fullname);
        user.put("base64", partner.base64);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("roomName", room.name);
        body.put("isCaller", isCaller);
        body.put("user", user);
        return body;
    }

    /** Signalling goes only to the sender's own room. */
    private synchronized void signal(SocketIOClient client, Map<?, ?> data) {
        Peer peer = peer(client);
        if (peer != null && peer.room != null && peer.room.name.equals(text(data, "roomName", ""))) {
            relay(client, "webrtc", data);
        }
    }

    /**
     * After a reconnect the client asks for its room again: it takes back its empty seat and the
     * restart offer goes to the partner. A room that is gone ends the call for the sender.
     */
    private synchronized void rejoin(SocketIOClient client, Map<?, ?> data) {
        Peer peer = peer(client);
        if (peer == null) return;
        Room room = rooms.get(text(data, "roomName", ""));
        int seat = room == null ? -1 : seatOf(room, peer);
        if (seat < 0 || room.seats[1 - seat] == null) {
            client.sendEvent("leaveCall", "left");
            return;
        }
        waiting.remove(peer);
        if (peer.room != room) {
            leaveRoom(peer);
            room.seats[seat] = peer;
            peer.room = room;
        }
        relay(client, "webrtc", data);
    }

    /** The seat kept for this user: its own, or the empty one reserved for its user id. */
    private static int seatOf(Room room, Peer peer) {
        for (int i = 0; i < 2; i++) {
            if (room.seats[i] == peer || (room.seats[i] == null && room.userIds[i] == peer.user.id)) {
                return i;
            }
        }
        return -1;
    }

    private synchronized void stop(SocketIOClient client) {
        Peer peer = peer(client);
        if (peer != null) {
            waiting.remove(peer);
            leaveRoom(peer);
        }
    }
}
