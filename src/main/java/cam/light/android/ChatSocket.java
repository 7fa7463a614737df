package cam.light.android;

import android.content.Context;

import java.net.URISyntaxException;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cam.light.android.data.AppPrefs;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The lasting socket.io connection of this version (namespace "old" of the socket server at
 * App.socketUrl, the session token in auth), opened by MainActivity: private chat, incoming calls
 * and call signalling. CallManager sends through it; its random-chat socket is made here too.
 * Server to app:
 *   chatMessage {mtype, userId, fullname, profileUrl, msg, lang, imgUrl, imageBase64, giftCode,
 *   CallLog}, offlineMessages [chatMessage...], incomingCall {peerId, peerName, profileImg,
 *   iceData}, callEnded {userId}, tokenError {token, state}, callUpdate {activeCall, pendingCall},
 *   friendRemoved (user id), callState {state, userId}, offer {userId, sdp}, answer {userId, type,
 *   sdp}, candidate {userId, id, label, candidate}, iceServers [{url, user, pass}].
 * App to server: answerCall {peerId, token}, endCall {peerId}, acceptCall {peerId} and those of
 * CallManager.
 */
public class ChatSocket {
    private static ChatSocket instance;
    Socket socket;
    private CallListener listener;
    private int activeCall;
    private int pendingCall;

    public static synchronized ChatSocket getInstance() {
        if (instance == null) instance = new ChatSocket();
        return instance;
    }

    /**
     * Opens a new connection with the stored token (closing an earlier one) and routes its events
     * to the listener, to CallManager's listeners, or both.
     */
    public void register(Context context, CallListener callListener) {
        listener = callListener;
        if (socket != null) socket.disconnect();
        IO.Options options = new IO.Options();
        options.auth = Collections.singletonMap("token", AppPrefs.TokenPref.get(context));
        options.forceNew = true;
        CallManager manager = CallManager.getInstance();
        try {
            socket = IO.socket(App.socketUrl + "old", options);
            manager.setRandomSocket(IO.socket(App.socketUrl + "oldChat", options));
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        manager.chatSocket = this;
        socket.on("chatMessage", args -> {
            JSONObject message = (JSONObject) args[0];
            CallManager.ChatEventListener chat = manager.eventListener;
            // The open chat with the sender takes the message; otherwise the main screen stores it.
            if (chat != null && message.optInt("userId") == manager.eventUserId) chat.onChatMessage(message);
            else listener.onChatMessage(message);
        });
        socket.on("offlineMessages", args -> listener.onOfflineMessages((JSONArray) args[0]));
        socket.on("incomingCall", args -> {
            pendingCall = ((JSONObject) args[0]).optInt("peerId");
            listener.onIncomingCall((JSONObject) args[0]);
        });
        socket.on("callEnded", args -> {
            activeCall = 0;
            if (manager.signalingListener != null) manager.signalingListener.onCallEnded();
            listener.onCallEnded((JSONObject) args[0]);
        });
        socket.on("tokenError", args -> listener.onTokenError((JSONObject) args[0]));
        socket.on("callUpdate", args -> {
            activeCall = ((JSONObject) args[0]).optInt("activeCall");
            pendingCall = ((JSONObject) args[0]).optInt("pendingCall");
            listener.onCallUpdate();
        });
        socket.on(Socket.EVENT_DISCONNECT, args -> listener.onCallDisconnected());
        socket.on("friendRemoved", args -> {
            if (manager.eventListener != null) manager.eventListener.onFriendRemoved(((Number) args[0]).intValue());
        });
        socket.on("callState", signal(manager, 0));
        socket.on("offer", signal(manager, 1));
        socket.on("answer", signal(manager, 2));
        socket.on("candidate", signal(manager, 3));
        socket.on("iceServers", args -> {
            if (manager.signalingListener != null) manager.signalingListener.onIceServersReceived((JSONArray) args[0]);
        });
        socket.connect();
    }

    private static Emitter.Listener signal(CallManager manager, int kind) {
        return args -> {
            CallManager.CallSignalingListener signaling = manager.signalingListener;
            if (signaling == null) return;
            JSONObject data = (JSONObject) args[0];
            if (kind == 0) signaling.onCallStateChanged(data);
            else if (kind == 1) signaling.onRemoteOfferReceived(data);
            else if (kind == 2) signaling.onRemoteAnswerReceived(data);
            else signaling.onRemoteIceCandidate(data);
        };
    }

    public boolean isConnected() {
        return socket != null && socket.connected();
    }

    /** Peer id of the call in progress, 0 for none. */
    public int activeCallPeerId() {
        return activeCall;
    }

    /** Peer id of the call waiting for an answer, 0 for none. */
    public int pendingCallPeerId() {
        return pendingCall;
    }

    public void endCall() {
        emit("endCall", "peerId", activeCall);
        activeCall = 0;
    }

    public void acceptPendingCall() {
        emit("acceptCall", "peerId", pendingCall);
        activeCall = pendingCall;
        pendingCall = 0;
    }

    /** Answers the server's call notice with the session token while this side is in a call. */
    public void answerCall(int peerId, String token) {
        emit("answerCall", "peerId", peerId, "token", token);
    }

    /** Emits an object made of the key/value pairs. */
    void emit(String event, Object... pairs) {
        JSONObject data = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) data.put((String) pairs[i], pairs[i + 1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (socket != null) socket.emit(event, data);
    }

    public interface CallListener {
        void onCallUpdate();

        void onCallDisconnected();

        void onChatMessage(JSONObject message);

        void onOfflineMessages(JSONArray messages);

        void onIncomingCall(JSONObject data);

        void onCallEnded(JSONObject data);

        void onTokenError(JSONObject data);
    }
}
