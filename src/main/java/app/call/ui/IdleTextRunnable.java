/*
 * Replaces the whole chat list with a single type-1 idle notice and refreshes every row;
 * PageChangeCallback posts it to the UI thread when a call is torn down.
 */
package app.call.ui;

import app.videochat.adapter.ChatMessageAdapter;
import app.videochat.model.ChatMessage;
import cam.light.android.R;

public final class IdleTextRunnable implements Runnable {

    public final VideoMsgFragment chatFragment;

    public IdleTextRunnable(VideoMsgFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void run() {
        ChatMessageAdapter adapter = chatFragment.adapter;
        adapter.messages.clear();
        adapter.messages.add(new ChatMessage(1, adapter.context.getString(R.string.idle_text)));
        adapter.notifyDataSetChanged();
    }
}
