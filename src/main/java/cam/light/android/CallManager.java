package cam.light.android;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import cam.light.android.data.AppPrefs;

import io.socket.client.Socket;

/**
 * What the screens of this version call for chats and calls. Random chat goes over its own
 * socket (namespace "oldChat"), opened on a search and closed by disconnect(); private chat and
 * calls go over chatSocket. Both are made by ChatSocket.register, so they are null before
 * MainActivity has run.
 * Random chat, app to server: searchPeer {token}, leaveRoom {roomid}, message {roomid, position,
 * msg, type}, image {roomid, position, url, encoded, type}, friendRequest {token, peerId, roomid},
 * read {roomid, position} (sent for each text or image of the current room). Server to app: the
 * ChatListener methods without "on" (peerInfo, message, ..., roomClosed with the room id).
 * Private chat and calls, app to server: privateMessage {mtype, userId, token, msg | imgUrl,
 * imageBase64}, getIceServers, callStatus {peerId, from}, endCall {peerId, userId}, sdp {peerId,
 * userId, type, sdp}, candidate {peerId, userId, id, label, candidate}.
 */
public class CallManager {
    private static CallManager instance;
    public Socket socket;
    public ChatSocket chatSocket;
    private ChatListener chatListener;
    ChatEventListener eventListener;
    int eventUserId;
    CallSignalingListener signalingListener;
    private int roomId;

    public static synchronized CallManager getInstance() {
        if (instance == null) instance = new CallManager();
        return instance;
    }

    void setRandomSocket(Socket randomSocket) {
        if (socket != null) socket.disconnect();
        socket = randomSocket;
        String[] events = {"peerInfo", "message", "positionRead", "gift", "imageReceived", "messageRead",
                "friendRequest", "friendAccepted", "friendRejected"};
        for (String event : events) {
            socket.on(event, args -> onRandomEvent(event, (JSONObject) args[0]));
        }
        socket.on("roomClosed", args -> {
            if (chatListener != null) chatListener.onRoomClosed(((Number) args[0]).intValue());
        });
    }

    private void onRandomEvent(String event, JSONObject data) {
        if ((event.equals("message") || event.equals("imageReceived")) && data.optInt("roomid") == roomId) {
            emit(socket, "read", "roomid", roomId, "position", data.optInt("position"));
        }
        ChatListener l = chatListener;
        if (l == null) return;
        switch (event) {
            case "peerInfo": l.onPeerInfo(data); break;
            case "message": l.onMessage(data); break;
            case "positionRead": l.onPositionRead(data); break;
            case "gift": l.onGift(data); break;
            case "imageReceived": l.onImageReceived(data); break;
            case "messageRead": l.onMessageRead(data); break;
            case "friendRequest": l.onFriendRequest(data); break;
            case "friendAccepted": l.onFriendAccepted(data); break;
            default: l.onFriendRejected(data); break;
        }
    }

    private static void emit(Socket target, String event, Object... pairs) {
        JSONObject data = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) data.put((String) pairs[i], pairs[i + 1]);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        target.emit(event, data);
    }

    public void setChatListener(ChatListener listener) {
        chatListener = listener;
    }

    public void searchPeer(Context context) {
        if (!socket.connected()) socket.connect();
        emit(socket, "searchPeer", "token", AppPrefs.TokenPref.get(context));
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void leaveRoom(int roomId) {
        emit(socket, "leaveRoom", "roomid", roomId);
    }

    public void disconnect() {
        if (socket != null) socket.disconnect();
    }

    public void sendMessage(int roomId, int position, String msg, int type) {
        emit(socket, "message", "roomid", roomId, "position", position, "msg", msg, "type", type);
    }

    public void sendImage(int roomId, int position, String url, String encoded, int type) {
        emit(socket, "image", "roomid", roomId, "position", position, "url", url, "encoded", encoded, "type", type);
    }

    public void sendFriendRequest(String token, int peerId, int roomId) {
        emit(socket, "friendRequest", "token", token, "peerId", peerId, "roomid", roomId);
    }

    /** Gifts and friend-request answers (widget.GiftSender, FriendDialog): gift {roomid, giftCode},
     * friendAnswer {accept, peerId, roomid}; to a friend: privateMessage {mtype 3, giftCode}. */
    public void sendRoomGift(int roomId, String giftCode) {
        emit(socket, "gift", "roomid", roomId, "giftCode", giftCode);
    }

    public void sendPrivateGift(int userId, String token, String giftCode) {
        chatSocket.emit("privateMessage", "mtype", 3, "userId", userId, "token", token, "giftCode", giftCode);
    }

    public void answerFriendRequest(boolean accept, int peerId, int roomId) {
        emit(socket, "friendAnswer", "accept", accept, "peerId", peerId, "roomid", roomId);
    }

    /** Messages from userId go to the listener (the open chat) instead of the main screen. */
    public void setEventListener(ChatEventListener listener, int userId) {
        eventListener = listener;
        eventUserId = userId;
    }

    public void sendTextMessage(String msg, int userId, String token, int type) {
        chatSocket.emit("privateMessage", "mtype", type, "userId", userId, "token", token, "msg", msg);
    }

    public void sendMediaMessage(int type, String token, int userId, String url, String base64) {
        chatSocket.emit("privateMessage", "mtype", type, "userId", userId, "token", token, "imgUrl", url, "imageBase64", base64);
    }

    /** A call screen registering asks for the ICE servers, which reach it in onIceServersReceived. */
    public void setSignalingListener(CallSignalingListener listener) {
        signalingListener = listener;
        if (listener != null) chatSocket.emit("getIceServers");
    }

    public void endCall(int peerId, String userId) {
        chatSocket.emit("endCall", "peerId", peerId, "userId", userId);
    }

    /** From the caller: it is ready and the peer is rung. From the callee: the call is rejected. */
    public void sendCallStatus(int peerId, String from) {
        chatSocket.emit("callStatus", "peerId", peerId, "from", from);
    }

    public void sendSessionDescription(int peerId, String userId, SessionDescription description) {
        chatSocket.emit("sdp", "peerId", peerId, "userId", userId, "type", description.type.canonicalForm(), "sdp", description.description);
    }

    public void sendIceCandidate(int peerId, String userId, IceCandidate candidate) {
        chatSocket.emit("candidate", "peerId", peerId, "userId", userId, "id", candidate.sdpMid, "label", candidate.sdpMLineIndex, "candidate", candidate.sdp);
    }

    public interface ChatListener {
        void onPeerInfo(JSONObject data);

        void onMessage(JSONObject data);

        void onPositionRead(JSONObject data);

        void onRoomClosed(int roomId);

        void onGift(JSONObject data);

        void onImageReceived(JSONObject data);

        void onMessageRead(JSONObject data);

        void onFriendRequest(JSONObject data);

        void onFriendAccepted(JSONObject data);

        void onFriendRejected(JSONObject data);
    }

    public interface ChatEventListener {
        void onChatMessage(JSONObject message);

        void onFriendRemoved(int userId);
    }

    public interface CallSignalingListener {
        void onCallStateChanged(JSONObject data);

        void onRemoteOfferReceived(JSONObject data);

        void onRemoteAnswerReceived(JSONObject data);

        void onRemoteIceCandidate(JSONObject data);

        void onCallEnded();

        void onIceServersReceived(JSONArray servers);
    }
}
