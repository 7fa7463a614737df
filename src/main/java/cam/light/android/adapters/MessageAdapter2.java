/*
 * Binds each ChatMessage2 of a list owned by the caller into one inflated row layout used for
 * every type, through the Holder class of MessageAdapter. Each bind passes the direction to
 * holder.reset, adds the peer's avatar to incoming rows of types below 4, and then fills the row
 * by type; types 4, 5 and 6 are centered. The list is read directly, so callers must notify the
 * adapter after changing it. Binding the first row is what pulls in older pages through the
 * LoadMoreListener.
 */
package cam.light.android.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cam.light.android.R;
import cam.light.android.listeners.LoadMoreListener;
import cam.light.android.models.ChatMessage2;

/**
 * The lines of a private chat with a friend, oldest first: texts, images, gifts, call logs, the
 * welcome line and the loading row (types 0, 1, 3, 4, 5, 6). Showing the oldest row asks the
 * LoadMoreListener for an older page.
 */
public class MessageAdapter2 extends RecyclerView.Adapter<MessageAdapter.Holder> {
    private final Context context;
    private final ArrayList<ChatMessage2> messages;
    private final Uri peerImage;
    private final OnMessageListener listener;
    /**
     * Optional; while it is null, reaching the top of the list loads nothing.
     */
    private LoadMoreListener loadMoreListener;

    public MessageAdapter2(Context context, ArrayList<ChatMessage2> messages, Uri peerImage, OnMessageListener listener) {
        this.context = context;
        this.messages = messages;
        this.peerImage = peerImage;
        this.listener = listener;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public MessageAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout, and the parts for each type are chosen per bind,
        // so this adapter does not override getItemViewType.
        return new MessageAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.old_chat_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final MessageAdapter.Holder holder, int position) {
        final ChatMessage2 message = messages.get(position);
        // Runs before every type-specific call, so each bind starts from the direction of this
        // message.
        holder.reset(message.isOutgoing());
        if (!message.isOutgoing() && message.getType() < 4) holder.showAvatar(context, peerImage);
        switch (message.getType()) {
            case 0:
                holder.showText(message.getText(), null);
                break;
            case 1:
                holder.showImage(context, message.getImageUrl(), message.getImageBase64());
                holder.image.setOnClickListener(v -> listener.onImageClick(message.getImageUrl()));
                break;
            case 3:
                holder.showText(message.getText(), null);
                holder.showImage(context, message.getGiftImageUrl(), null);
                // getAdapterPosition is read at click time, so older pages inserted above after
                // binding do not leave a stale index.
                holder.itemView.setOnClickListener(v -> listener.onMessageClick(holder.getAdapterPosition()));
                break;
            case 4:
                holder.row.setGravity(Gravity.CENTER);
                // MISSED_CALL maps to missedCall and SEND_CALL to sentCall; every other value,
                // RECIVE_CALL or null, maps to receivedCall.
                holder.showText(context.getString(message.getCallStatus() == ChatMessage2.CallStatus.MISSED_CALL ? R.string.missedCall
                        : message.getCallStatus() == ChatMessage2.CallStatus.SEND_CALL ? R.string.sentCall : R.string.receivedCall), null);
                break;
            case 5:
                holder.row.setGravity(Gravity.CENTER);
                holder.showText(message.getText(), null);
                break;
            case 6:
                holder.row.setGravity(Gravity.CENTER);
                holder.loading.setVisibility(android.view.View.VISIBLE);
                break;
        }
        // The list runs oldest first, so position 0 is the oldest loaded row. The loading row
        // (type 6) is excluded, so showing it does not ask for another page.
        if (position == 0 && message.getType() != 6 && loadMoreListener != null) loadMoreListener.onLoadMore(position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public interface OnMessageListener {
        /** A gift line was tapped: replay its gift. */
        void onMessageClick(int position);

        void onImageClick(String url);
    }
}
