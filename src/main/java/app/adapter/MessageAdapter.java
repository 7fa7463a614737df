package app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cam.light.android.R;

import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.databinding.AnimMessageBaseBinding;
import app.databinding.ChatMessageBaseBinding;
import app.databinding.ProfileBaseBinding;
import app.dialogs.BitmapLoadListener;
import app.dialogs.ImageDisplayDialog;
import app.meet.socket.SocketManager;
import app.model.ChatMessage;
import app.model.ChatPartner;
import app.user.UserProfile;

/**
 * Message list of the anonymous text chat. The row layout follows the message type: 0 the
 * partner's greeting animation, 2 an image, anything else a text.
 */
public final class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    public final Context context;
    public final ArrayList<ChatMessage> messages = new ArrayList<>();
    /** Set once the list is attached; callers scroll it only when it is set. */
    public RecyclerView recyclerView;
    /** The current partner; its gender picks the partner's avatar. */
    public ChatPartner partner;
    /** Sends this user's messages to the partner. */
    public SocketManager sender;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).msgType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 0) {
            return new GreetingViewHolder(DataBindingUtil.inflate(inflater, R.layout.chat_msg_sticker, parent, false));
        } else if (viewType == 2) {
            return new ImageViewHolder(DataBindingUtil.inflate(inflater, R.layout.chat_msg_img, parent, false));
        }
        return new TextViewHolder(DataBindingUtil.inflate(inflater, R.layout.chat_msg_text, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        holder.bind(messages.get(position));
    }

    /** Stops a running scroll, so the list can move to the message that is added next. */
    public final void prepareForNewMessage() {
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
    }

    /**
     * Own messages sit at the end of the row with the user's photo; the partner's sit at the start
     * with the partner's gender icon.
     */
    public final void bindSender(ChatMessage message, View row, ImageView avatar) {
        ((LinearLayout) row).setGravity(message.isSender ? Gravity.END : Gravity.START);
        if (message.isSender) {
            Glide.with(avatar).load(UserProfile.currentUser.profileImg).circleCrop().into(avatar);
        } else if (partner != null) {
            avatar.setImageResource(partner.gender.equals("m") ? R.drawable.male_blue : R.drawable.female_pink);
        }
    }

    public abstract static class MessageViewHolder extends RecyclerView.ViewHolder {
        public MessageViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(ChatMessage message);
    }

    public final class TextViewHolder extends MessageViewHolder {
        public final ChatMessageBaseBinding binding;

        public TextViewHolder(ChatMessageBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(ChatMessage message) {
            binding.msgText.setText(message.msgText);
            // The translation shows under the text once it has come.
            binding.msgTranslateText.setText(message.translation);
            binding.msgTranslateText.setVisibility(message.translation.isEmpty() ? View.GONE : View.VISIBLE);
            bindSender(message, binding.getRoot(), binding.profileImg);
        }
    }

    public final class ImageViewHolder extends MessageViewHolder {
        public final ProfileBaseBinding binding;

        public ImageViewHolder(ProfileBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(final ChatMessage message) {
            Glide.with(binding.img).load(message.msgUrl).placeholder(R.drawable.img_placeholder).into(binding.img);
            // A tap opens the image in the viewer, which can save and share it.
            binding.img.setOnClickListener(v -> {
                ImageDisplayDialog dialog = new ImageDisplayDialog(context);
                dialog.imageUrl = message.msgUrl;
                Glide.with(context).load(message.msgUrl).listener(new BitmapLoadListener(dialog))
                        .into(dialog.binding.photoView);
                dialog.show();
            });
            bindSender(message, binding.getRoot(), binding.profileImg);
        }
    }

    public final class GreetingViewHolder extends MessageViewHolder {
        public final AnimMessageBaseBinding binding;

        public GreetingViewHolder(AnimMessageBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(ChatMessage message) {
            // The greeting's text is the address of the partner's greeting animation.
            binding.anim.setAnimationFromUrl(message.msgText);
            binding.anim.setRepeatCount(LottieDrawable.INFINITE);
            binding.anim.playAnimation();
            bindSender(message, binding.getRoot(), binding.profileImg);
        }
    }
}
