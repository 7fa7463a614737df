/*
 * Clears the chat list and leaves a single type-1 notice that peers are being searched for, then
 * redraws all rows; it changes adapter data, so it must run on the UI thread.
 */
package app.call.ui;

import app.videochat.adapter.ChatMessageAdapter;
import app.videochat.model.ChatMessage;
import cam.light.android.R;

public final class SearchingTextRunnable implements Runnable {

    public final VideoMsgFragment chatFragment;

    public SearchingTextRunnable(VideoMsgFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void run() {
        ChatMessageAdapter adapter = chatFragment.adapter;
        adapter.messages.clear();
        adapter.messages.add(new ChatMessage(1, adapter.context.getString(R.string.searching_peers)));
        adapter.notifyDataSetChanged();
    }
}
