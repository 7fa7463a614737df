/*
 * Handles a successfully created SDP offer. It applies the offer as the local description and
 * sends it over the session's socket as a "webrtc" event with req "offer", the room name, the
 * description type and the SDP text.
 */
package app.webrtc;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

public final class OfferObserver extends SdpBaseObserver {

    public final CallSession callSession;

    public OfferObserver(CallSession callSession) {
        super("createOffer");
        this.callSession = callSession;
    }

    @Override // app.webrtc.SdpBaseObserver, org.webrtc.SdpObserver
    public final void onCreateSuccess(SessionDescription sessionDescription) {
        super.onCreateSuccess(sessionDescription);
        callSession.peerConnection.setLocalDescription(new SdpBaseObserver("setLocalDesc"), sessionDescription);
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("req", "offer");
            jSONObject.put("roomName", callSession.roomName);
            jSONObject.put("type", sessionDescription.type.canonicalForm());
            jSONObject.put("sdp", sessionDescription.description);
            callSession.socketManager.socket.emit("webrtc", jSONObject);
        } catch (JSONException e) {
            // A JSON failure happens in put, before emit, so the offer is then never sent; only
            // the stack trace is printed.
            e.printStackTrace();
        }
    }
}
