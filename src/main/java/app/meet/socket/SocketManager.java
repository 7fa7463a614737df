/*
 * Owns the chat socket. The constructor opens a socket.io client to the current user's chat URL
 * with the saved token as auth data and wires the connect, disconnect and connect_error listeners,
 * and sendMessage emits chat messages. The constructor does not connect, so a caller must call
 * socket.connect() and set host, which every listener casts to ChatEventListener.
 */
package app.meet.socket;

import android.content.Context;

import java.net.URISyntaxException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.main.Preferences;
import app.user.UserProfile;

import app.model.ChatMessage;

import io.socket.client.IO;
import io.socket.client.Socket;

public final class SocketManager {
    public SocketHost host;
    public Socket socket;

    public interface SocketHost {
    }

    public SocketManager(Context context) {
        try {
            HashMap<String, String> authData = new HashMap<String, String>();
            // The token is read once here, so a token saved later only reaches a new
            // SocketManager.
            authData.put("token", Preferences.getString2(context, "token", ""));
            IO.Options options = new IO.Options();
            options.auth = authData;
            options.forceNew = true;
            this.socket = IO.socket(UserProfile.currentUser.chatSocketUrl, options);
            Socket socket = this.socket;
            socket.on("connect", new ConnectedListener(this));
            socket.on("disconnect", new DisconnectedListener(this));
            socket.on("connect_error", new ConnectErrorListener(this));
        } catch (URISyntaxException uriSyntaxEx) {
            uriSyntaxEx.printStackTrace();
        }
    }

    public final void sendMessage(ChatMessage callMessage) {
        // When not connected, the message is dropped without queuing.
        if (this.socket.connected()) {
            Socket socket = this.socket;
            JSONObject json = new JSONObject();
            try {
                // These keys match what ChatMessageListener reads. org.json removes a key put with
                // a null value, so a null msgText arrives as a missing key and is read there as an
                // empty string.
                json.put("msgType", callMessage.msgType);
                json.put("msgText", callMessage.msgText);
                json.put("msgUrl", callMessage.msgUrl);
                json.put("duration", callMessage.duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            socket.emit("msg", json);
        }
    }
}
