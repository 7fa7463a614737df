/*
 * Runnable that adds an incoming chat message to the video message adapter according to its type.
 * Type 4 is simply added. Type 3 is added and, when addMessage returns a position other than -1
 * and auto-translate is on, sent to the translator for that position. Other types are dropped.
 */
package app.call.ui;

import app.main.Preferences;
import app.videochat.model.ChatMessage;

public final class ChatMessageTask implements Runnable {

	public final VideoChatFragment.CallHost holder;

	public final ChatMessage chatMessage;

	public ChatMessageTask(VideoChatFragment.CallHost holder, ChatMessage chatMessage) {
		this.holder = holder;
		this.chatMessage = chatMessage;
	}

	@Override
	public final void run() {
		VideoMsgFragment videoMsgFragment = this.holder.fragment.videoMsgFragment;
		ChatMessage message = this.chatMessage;
		if (message.type == 4) {
			videoMsgFragment.adapter.addMessage(message);
		} else if (message.type == 3) {
			int position = videoMsgFragment.adapter.addMessage(message);
			if (position != -1 && Preferences.AutoTranslateSetting.isAutoTranslateEnabled(videoMsgFragment.context)) {
				videoMsgFragment.translator.translate(position, message.text);
			}
		}
	}
}
