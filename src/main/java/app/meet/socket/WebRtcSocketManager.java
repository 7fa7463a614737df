/*
 * Owns the video-call socket. The constructor opens a socket.io client to the current user's video
 * URL, sends the saved token as auth data and registers the connect, disconnect and connect_error
 * listeners, and endMeet tears a meet down. Connecting and setting host, which the listeners cast
 * to VideoChatFragment.CallHost, are left to the caller.
 */
package app.meet.socket;

import android.content.Context;

import java.net.URISyntaxException;
import java.util.HashMap;

import app.main.Preferences;
import app.user.UserProfile;

import io.socket.client.IO;
import io.socket.client.Socket;

public final class WebRtcSocketManager {

    public WebRtcHost host;
    public Socket socket;


    public interface WebRtcHost {}

    public WebRtcSocketManager(Context context) {
        try {
            HashMap<String, String> authData = new HashMap<String, String>();
            // The token is read once, when the manager is built.
            authData.put("token", Preferences.getString2(context, "token", ""));

            IO.Options options = new IO.Options();
            options.auth = authData;
            options.forceNew = true;

            this.socket = IO.socket(UserProfile.currentUser.videoSocketUrl, options);
            Socket socket = this.socket;
            socket.on("connect", new WebRtcConnectedListener(this));
            socket.on("disconnect", new WebRtcDisconnectedListener(this));
            socket.on("connect_error", new WebRtcConnectErrorListener(this));
        } catch (URISyntaxException uriSyntaxEx) {
            uriSyntaxEx.printStackTrace();
        }

    }

    /**
     * Order: "stopMeet" is emitted first, then the four call events are dropped, then the socket
     * disconnects.
     */
    public final void endMeet() {
        Socket socket = this.socket;
        socket.emit("stopMeet");
        socket.off("findMeet");
        socket.off("webrtc");
        socket.off("chatMsg");
        socket.off("leaveCall");
        // The connect, disconnect and connect_error listeners stay registered, so this disconnect
        // still reaches WebRtcDisconnectedListener.
        socket.disconnect();
    }

}
