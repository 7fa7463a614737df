/*
 * Runnable that routes one signaling JSON message to the current CallSession. Messages whose
 * roomName differs from the session's are ignored. The "req" field selects offer, answer or
 * restartOffer handling. Any other request is treated as a candidate: it is handled at once by the
 * initiator or by a ready session, and otherwise queued in pendingMessages.
 */
package app.call.ui;

import app.webrtc.CallSession;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignalingMessageTask implements Runnable {

	public final VideoChatFragment.CallHost holder;

	public final JSONObject message;

	public SignalingMessageTask(VideoChatFragment.CallHost holder, JSONObject message) {
		this.holder = holder;
		this.message = message;
	}

	@Override
	public final void run() {
		CallSession rtcManager = this.holder.fragment.rtcManager;
		message.toString();
		if (message.optString("roomName").equals(rtcManager.roomName)) {
			try {
				String request = message.getString("req");
				if (request.equals("offer")) {
					rtcManager.handleOffer(message);
				} else if (request.equals("answer")) {
					rtcManager.handleAnswer(message);
				} else if (request.equals("restartOffer")) {
					rtcManager.handleRestartOffer(message);
				} else if (rtcManager.initiator) {
					rtcManager.handleCandidate(message);
				} else if (rtcManager.ready) {
					rtcManager.handleCandidate(message);
				} else {
					// Queued until the session is ready to accept it
					rtcManager.pendingMessages.add(message);
				}
			} catch (JSONException e) {
				// A matching message that lacks "req" becomes an unchecked exception on the thread
				// that runs the task.
				throw new RuntimeException(e);
			}
		}
	}
}
