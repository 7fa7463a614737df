/*
 * Handles a successfully created SDP answer for a call. It applies the answer as the local
 * description and sends it over the socket as a "webrtc" event with req "answer". It then replays
 * queued signaling messages on the UI thread and marks the session ready.
 */
package app.webrtc;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

public final class AnswerObserver extends SdpBaseObserver {

    public final CallSession callSession;

    public AnswerObserver(CallSession callSession) {
        super("createAnswoer");
        this.callSession = callSession;
    }

    @Override // app.webrtc.SdpBaseObserver, org.webrtc.SdpObserver
    public final void onCreateSuccess(SessionDescription sessionDescription) {
        super.onCreateSuccess(sessionDescription);
        callSession.peerConnection.setLocalDescription(new SdpBaseObserver("localSetLocal"), sessionDescription);
        Log.e("ssssssss", "createAnswoer");
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("req", "answer");
            jSONObject.put("roomName", callSession.roomName);
            jSONObject.put("type", sessionDescription.type.canonicalForm());
            jSONObject.put("sdp", sessionDescription.description);
            callSession.socketManager.socket.emit("webrtc", jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((Activity) callSession.context).runOnUiThread(new FlushPendingTask(callSession));
        callSession.ready = true;
    }
}
