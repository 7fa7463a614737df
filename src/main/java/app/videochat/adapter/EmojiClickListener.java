/*
 * Sends one picked emoji: builds a type 4 message marked as the user's own, adds it to the call's
 * chat list, then passes it to the controller's listener as a ChatSender.
 */
package app.videochat.adapter;

import android.view.View;

import app.call.ui.ChatSender;
import app.call.ui.VideoMsgFragment;

import app.videochat.model.ChatMessage;

public final class EmojiClickListener implements View.OnClickListener {
    public final EmojiAdapter.EmojiViewHolder holder;
    public final String emojiName;

    public EmojiClickListener(EmojiAdapter.EmojiViewHolder holder, String emojiName) {
        this.holder = holder;
        this.emojiName = emojiName;
    }

    @Override
    public final void onClick(View view) {
        VideoMsgFragment controller = holder.outerAdapter().controller;
        // Type 4 gives view type 3, the emoji row, and the name becomes the message text that
        // EmojiMsgViewHolder loads. The same object is added to the list and sent.
        ChatMessage message = new ChatMessage(4, emojiName, true);
        controller.adapter.addMessage(message);
        ((ChatSender) controller.listener).onMessage(message);
    }
}
