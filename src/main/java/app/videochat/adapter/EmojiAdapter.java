/*
 * Fills a video call's emoji picker from the current user's list of emoji names. Each cell loads
 * its image by name and gets a click listener that sends that emoji into the chat.
 * onBindViewHolder pairs a new EmojiClickListener with the holder and the name, and that listener
 * later reaches back through the holder to this adapter's controller.
 */
package app.videochat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.call.ui.VideoMsgFragment;

import app.databinding.ImageBinding;

import app.main.ViewUtils;

import app.user.UserProfile;

import cam.light.android.R;
import cam.light.android.Utiles.SecureData;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class EmojiAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final VideoMsgFragment controller;
    /**
     * Holds the same list object as UserProfile.currentUser.videoChatEmojis, read once at
     * construction; later changes to that list change getItemCount, but this class sends no notify
     * call for them.
     */
    public final ArrayList<String> emojiNames = UserProfile.currentUser.videoChatEmojis;

    public EmojiAdapter(Context context, VideoMsgFragment controller) {
        this.context = context;
        this.controller = controller;
    }

    @Override
    public final int getItemCount() {
        return emojiNames.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Only onCreateViewHolder creates holders for this adapter, so every holder is an EmojiViewHolder.
        final EmojiViewHolder emojiViewHolder = (EmojiViewHolder) holder;
        final String emojiName = emojiNames.get(i);

        SecureData.ensureLoaded();
        // The image address is SecureData.appVersionKey, then "assets/emoji/", then the name.
        // ChatMessageAdapter's emoji rows build it the same way, so a name shows the same image in
        // the picker and in the chat.
        Glide.with(emojiViewHolder.binding.img)
                .load(SecureData.appVersionKey + "assets/emoji/" + emojiName)
                .placeholder(R.drawable.img_placeholder)
                .into(emojiViewHolder.binding.img);

        // A new listener on each bind captures this position's name, so a recycled holder sends
        // the emoji it now shows.
        emojiViewHolder.binding.rootLayout.setOnClickListener(new EmojiClickListener(emojiViewHolder, emojiName));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.emoji_video_chat_item, parent, false);
        // Mirror the item for right-to-left layouts.
        if (ViewUtils.isRtl(this.context)) {
            binding.getRoot().setRotationY(180.0f);
        }
        return new EmojiViewHolder(binding);
    }

    public final class EmojiViewHolder extends RecyclerView.ViewHolder {
        public final ImageBinding binding;

        public EmojiViewHolder(ImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Lets EmojiClickListener, a separate class, reach this holder's enclosing adapter and its
         * controller.
         */
        EmojiAdapter outerAdapter() {
            return EmojiAdapter.this;
        }
    }
}
