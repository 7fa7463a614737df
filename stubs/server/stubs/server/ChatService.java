/*
 * Part of the local stand-in for the app's back-end server: the anonymous text chat socket
 * (events of app/meet/socket/SocketManager and pelbelio/AnonymousChatFragment).
 *   in:  getNextChat {meetType, country?}, msg {msgType, msgText, msgUrl, duration}
 *   out: findMeet {roomName, user:{partner profile}, hiAnim}, msg (relayed), leave "left"
 */
package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

import com.corundumstudio.socketio.SocketIOServer;

final class ChatService extends MeetService {

    ChatService(LocalServer server) {
        super(server);
    }

    @Override
    void register(SocketIOServer io) {
        super.register(io);
        io.addEventListener("getNextChat", Map.class, (client, data, ack) -> search(client, data));
        io.addEventListener("msg", Map.class, (client, data, ack) -> relay(client, "msg", data));
    }

    @Override
    String leaveEvent() {
        return "leave";
    }

    @Override
    String roomPrefix() {
        return "chat-";
    }

    @Override
    void onPaired(Peer searcher, Peer waiter, Room room) {
        searcher.client.sendEvent("findMeet", meet(room, waiter));
        waiter.client.sendEvent("findMeet", meet(room, searcher));
    }

    private Map<String, Object> meet(Room room, Peer partner) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("roomName", room.name);
        body.put("user", LocalServer.profile(partner.user));
        body.put("hiAnim", server.url() + RestApi.GREETING);
        return body;
    }
}
