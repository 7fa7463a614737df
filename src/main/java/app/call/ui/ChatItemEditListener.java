/*
 * Receives a translation for one chat row, stores it on that message and redraws only that row
 * through the chat fragment's adapter.
 */
package app.call.ui;

import app.main.Translator;
import app.videochat.adapter.ChatMessageAdapter;
import app.videochat.model.ChatMessage;

public final class ChatItemEditListener implements Translator.TranslationCallback {

    public final VideoMsgFragment chatFragment;

    public ChatItemEditListener(VideoMsgFragment chatFragment){
        this.chatFragment = chatFragment;
    }

    @Override
    public void onTranslated(int position, String translation) {

        ChatMessageAdapter adapter = chatFragment.adapter;

        // A position past the end of the list, for example after the list was cleared, is dropped
        // without effect; negative positions are not checked.
        if (position < adapter.messages.size()){
            ChatMessage message = adapter.messages.get(position);
            message.translatedText = translation;
            adapter.notifyItemChanged(position);
        }

    }
}
