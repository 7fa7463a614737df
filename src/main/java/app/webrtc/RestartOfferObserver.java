/*
 * Handles a created restart offer. It applies the offer locally, then sends it with req
 * "restartOffer" on the socket's "tryJoinRoom" event, not the "webrtc" event that the first offer
 * and the answer use.
 */
package app.webrtc;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

public final class RestartOfferObserver extends SdpBaseObserver {

    public final CallSession callSession;

    public RestartOfferObserver(CallSession callSession) {
        super("createRestartOffer");
        this.callSession = callSession;
    }

    @Override // app.webrtc.SdpBaseObserver, org.webrtc.SdpObserver
    public final void onCreateSuccess(SessionDescription sessionDescription) {
        super.onCreateSuccess(sessionDescription);
        // Its result goes only to a plain logging observer, and the call does not wait for it, so
        // the emit below runs even if setting the local description fails.
        callSession.peerConnection.setLocalDescription(new SdpBaseObserver("setLocalDesc"), sessionDescription);
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("req", "restartOffer");
            jSONObject.put("roomName", callSession.roomName);
            jSONObject.put("type", sessionDescription.type.canonicalForm());
            jSONObject.put("sdp", sessionDescription.description);
            callSession.socketManager.socket.emit("tryJoinRoom", jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
