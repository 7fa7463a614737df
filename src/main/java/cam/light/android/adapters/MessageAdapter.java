package cam.light.android.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import cam.light.android.App;
import cam.light.android.R;
import cam.light.android.models.ChatMessage;

/**
 * The lines of the random text chat: texts (with their translation and, for the user's own, a sent
 * or seen mark), images (the tiny preview until the full image loads) and gifts. The peer's lines
 * carry the peer's picture.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
    private final Context context;
    private final ArrayList<ChatMessage> messages;
    private final MessageAdapterListener listener;

    public MessageAdapter(Context context, ArrayList<ChatMessage> messages, MessageAdapterListener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.old_chat_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final ChatMessage message = messages.get(position);
        holder.reset(message.mine);
        if (!message.mine) holder.showAvatar(context, message.profile);
        switch (message.kind) {
            case 0:
                holder.showText(message.text, message.translated);
                break;
            case 1:
                holder.showImage(context, message.content, message.encoded);
                holder.image.setOnClickListener(v -> listener.onImageClick(message.content));
                break;
            case 2:
                holder.showText(message.text, null);
                holder.showImage(context, App.giftImagesUrl + message.content + ".png", null);
                holder.itemView.setOnClickListener(v -> listener.onMessageClick(holder.getAdapterPosition()));
                break;
        }
        // Texts and images are sent with their position, so the peer's read receipt can mark them.
        if (message.mine && message.kind != 2) holder.showState(message.read);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public interface MessageAdapterListener {
        /** A gift line was tapped: replay its gift. */
        void onMessageClick(int position);

        void onImageClick(String url);
    }

    /** The views of one chat line (layout old_chat_row); also used by MessageAdapter2. */
    public static class Holder extends RecyclerView.ViewHolder {
        public final LinearLayout row;
        public final ImageView avatar, image;
        public final TextView text, translated, state;
        public final ProgressBar loading;

        public Holder(View itemView) {
            super(itemView);
            row = (LinearLayout) itemView;
            avatar = itemView.findViewById(R.id.chatRow_avatar);
            image = itemView.findViewById(R.id.chatRow_image);
            text = itemView.findViewById(R.id.chatRow_text);
            translated = itemView.findViewById(R.id.chatRow_translated);
            state = itemView.findViewById(R.id.chatRow_state);
            loading = itemView.findViewById(R.id.chatRow_loading);
        }

        /** Own lines go to the end without a picture; every part starts hidden. */
        public void reset(boolean mine) {
            row.setGravity(mine ? Gravity.END : Gravity.START);
            avatar.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
            translated.setVisibility(View.GONE);
            state.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            // A row that takes no taps must not be clickable, or it swallows the swipe to the next
            // chat.
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
            image.setOnClickListener(null);
            image.setClickable(false);
        }

        public void showAvatar(Context context, Object picture) {
            avatar.setVisibility(View.VISIBLE);
            Glide.with(context).load(picture).apply(new RequestOptions().placeholder(R.drawable.ic_user)).into(avatar);
        }

        public void showText(String value, String translation) {
            text.setVisibility(View.VISIBLE);
            text.setText(value);
            if (translation != null) {
                translated.setVisibility(View.VISIBLE);
                translated.setText(translation);
            }
        }

        /** preview is the base64 JPEG sent beside the url; it stands in until the image loads. */
        public void showImage(Context context, String url, String preview) {
            image.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions().placeholder(R.drawable.img_placeholder);
            if (preview != null) {
                byte[] bytes = Base64.decode(preview, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) options = options.placeholder(new BitmapDrawable(context.getResources(), bitmap));
            }
            Glide.with(context).load(url).apply(options).into(image);
        }

        public void showState(boolean read) {
            state.setVisibility(View.VISIBLE);
            state.setText(read ? R.string.msgSeen : R.string.msgSent);
        }
    }
}
