package app.meet.socket;

import android.content.Context;

import java.net.URISyntaxException;
import java.util.HashMap;

import app.main.Preferences;
import app.user.UserProfile;

/**
 * Owns the video socket. host must be a VideoChatFragment.CallHost before events arrive.
 */
public final class WebRtcSocketManager {

    public WebRtcHost host;
    public ic.k_2 socket;


    public interface WebRtcHost {}

    public WebRtcSocketManager(Context context) {
        try {
            HashMap<String, String> authData = new HashMap<String, String>();
            // An absent token is sent as "".
            authData.put("token", Preferences.getString2(context, "token", ""));

            ic.b_2.a_2 options = new ic.b_2.a_2();
            options.p = authData;
            options.o = true;

            // On a malformed URL, socket stays null. Callers must not use it then.
            this.socket = ic.b_2.a(UserProfile.currentUser.videoSocketUrl, options);
            ic.k_2 socket = this.socket;
            socket.e("connect", new WebRtcConnectedListener(this));
            socket.e("disconnect", new WebRtcDisconnectedListener(this));
            socket.e("connect_error", new WebRtcConnectErrorListener(this));
        } catch (URISyntaxException uriSyntaxEx) {
            uriSyntaxEx.printStackTrace();
        }

    }

    /**
     * Order: "stopMeet" goes through a with an empty argument array first, then c for four event
     * names, then the ic.p_2 task is queued last.
     */
    public final void endMeet() {
        Object[] emptyArray = new Object[0];
        ic.k_2 socket = this.socket;
        socket.a("stopMeet", emptyArray);
        socket.c("findMeet");
        socket.c("webrtc");
        socket.c("chatMsg");
        socket.c("leaveCall");
        qc.a_2.a(new ic.p_2(socket));
    }

}
