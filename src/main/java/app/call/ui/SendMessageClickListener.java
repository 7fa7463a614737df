/*
 * Sends the typed chat text: it closes the chat box, restores the action buttons and hides the
 * keyboard, then adds the message to the list and passes it to the ChatSender listener.
 */
package app.call.ui;

import android.view.View;

import app.main.ViewUtils;
import app.videochat.model.ChatMessage;

public final class SendMessageClickListener implements View.OnClickListener {

    public final VideoMsgFragment chatFragment;

    public SendMessageClickListener(VideoMsgFragment chatFragment){
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View v) {

        chatFragment.binding.chatBoxView.setVisibility(View.GONE);
        chatFragment.binding.bottomMainView.setVisibility(View.VISIBLE);

        ViewUtils.hideKeyboard(chatFragment.context,
                chatFragment.binding.getRoot());

        String text = chatFragment.binding.chatEt.getText().toString();

        // Trimmed text must be at least two characters long; for example "a" or " b " is not sent.
        if (text.trim().length() > 1){
            ChatMessage message = new ChatMessage(3, text, true);
            chatFragment.adapter.addMessage(message);
            ((ChatSender) chatFragment.listener).onMessage(message);
        }

        // The field is cleared whether or not anything was sent.
        chatFragment.binding.chatEt.setText("");
    }
}
