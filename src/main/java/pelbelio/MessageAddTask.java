/*
 * Appends one received message to the chat page's list, scrolls to it and, for type 1 messages
 * with auto-translate on, asks the translator to translate it at its index. A null message still
 * triggers prepareForNewMessage but adds nothing.
 */
package pelbelio;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.main.Preferences;
import app.model.ChatMessage;

public final class MessageAddTask implements Runnable {
    public final ChatEventListener owner;
    public final ChatMessage message;

    public MessageAddTask(ChatEventListener owner, ChatMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        ChatFragment chatFragment = owner.fragment.pagerAdapter.getChatFragment();
        chatFragment.messageAdapter.prepareForNewMessage();
        // -1 marks that nothing was added; otherwise it holds the new index. With 4 messages the
        // new one sits at 4, the list scrolls to 4 (if attached) and the translator is given 4.
        int position = -1;
        if (message != null) {
            message.pending = false;
            ArrayList<ChatMessage> messages = chatFragment.messageAdapter.messages;
            messages.add(message);
            chatFragment.messageAdapter.notifyItemInserted(messages.size() - 1);
            RecyclerView recyclerView = chatFragment.messageAdapter.recyclerView;
            if (recyclerView != null) {
                recyclerView.scrollToPosition(messages.size() - 1);
            }
            position = messages.size() - 1;
        }

        if (message != null && message.msgType == 1 && Preferences.AutoTranslateSetting.isAutoTranslateEnabled(chatFragment.context) && position != -1) {
            if (Preferences.AutoTranslateSetting.isAutoTranslateEnabled(chatFragment.context)) {
                chatFragment.translator.translate(position, message.msgText);
            }
        }
    }
}
