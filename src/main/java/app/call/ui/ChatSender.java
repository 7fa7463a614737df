/*
 * Forwards a chat message from VideoMsgFragment over the signaling socket as a "chatMsg" event
 * with the fields msgType (the numeric type as a string) and msg. If a put throws JSONException,
 * the error is printed and the partly built payload is still emitted.
 */
package app.call.ui;

import app.meet.socket.WebRtcSocketManager;
import app.videochat.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatSender implements VideoMsgFragment.VideoMsgListener {

	public final VideoChatFragment owner;

	public ChatSender(VideoChatFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onMessage(ChatMessage chatMessage) {
		WebRtcSocketManager signaling = this.owner.signaling;
		JSONObject payload = new JSONObject();
		try {
			payload.put("msgType", String.valueOf(chatMessage.type));
			payload.put("msg", chatMessage.text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		signaling.socket.emit("chatMsg", payload);
	}
}
