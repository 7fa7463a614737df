/*
 * Shows a video call's chat as a RecyclerView list and takes new rows from the call screen's
 * controller. addMessage and addSystemMessage append to the shared messages list and announce the
 * insert. getItemViewType turns each message's type into a view type, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder hands the message to that holder's bind.
 * The holders are inner classes, so they read this adapter's context and controller, and they use
 * controller.partner to pick the peer's avatar. The recyclerView field is only filled after
 * onAttachedToRecyclerView runs, so addMessage can scroll to a new row only from then on.
 */
package app.videochat.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.call.ui.VideoMsgFragment;

import app.databinding.EmojiImageBaseBinding;
import app.databinding.ImageTextBinding;
import app.databinding.ProfileSocialBinding;
import app.databinding.TextOnlyBinding;

import app.main.ViewUtils;

import app.user.UserProfile;

import cam.light.android.R;
import cam.light.android.Utiles.SecureData;
import cam.light.android.activities.SplashActivity;

import com.bumptech.glide.Glide;

import app.videochat.model.ChatMessage;

import java.util.ArrayList;

/**
 * Chat list for a video call. Each row's layout comes from the message type (type - 1), and
 * the inner holders read context and controller from this instance.
 */
public final class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order; positions given to notifyItemInserted and getItemViewType index into
     * this list, so it is changed only next to a matching notify call.
     */
    public final ArrayList<ChatMessage> messages = new ArrayList<>();
    public final Context context;
    /**
     * Call screen that owns this adapter; its partner field decides whether addMessage accepts a
     * message and which avatar peer rows show.
     */
    public final VideoMsgFragment controller;
    /**
     * Stays null until onAttachedToRecyclerView stores it; addMessage scrolls only when it is set.
     */
    public RecyclerView recyclerView;

    public ChatMessageAdapter(Context context, VideoMsgFragment controller) {
        this.context = context;
        this.controller = controller;
    }

    @Override
    public final int getItemCount() {
        return this.messages.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Message types start at 1, view types at 0.
        return this.messages.get(position).type - 1;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Every holder onCreateViewHolder returns extends MessageViewHolder; any other holder is left unbound.
        if (holder instanceof MessageViewHolder) {
            ((MessageViewHolder)holder).bind(this.messages.get(i));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type to layout: 0 is system text, 2 is text with avatar, 3 is emoji, 4 is social
        // button. With getItemViewType's offset, the type 4 message that EmojiClickListener builds
        // gives view type 3 and lands on the emoji row.
        if (viewType == 0) {
            TextOnlyBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.video_chat_system_msg_item, parent, false);
            return new SystemMsgViewHolder(binding);
        } else if (viewType == 3) {
            final EmojiImageBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.video_chat_emoji_msg_item, parent, false);
            return new EmojiMsgViewHolder(binding);
        } else if (viewType == 2) {
            ImageTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.video_chat_text_msg_item, parent, false);
            return new TextMsgViewHolder(binding);
        } else if (viewType == 4) {
            ProfileSocialBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.video_chat_social_msg_item, parent, false);
            return new SocialMsgViewHolder(binding);
        }
        return null;
    }

    // Returns the new message's position, or -1 when it was not added.
    public final int addMessage(ChatMessage message) {
        // Nothing is added while controller.partner is null. With two messages already
        // present, the new one goes in at index 2 and 2 is returned.
        if (controller.partner != null) {
            // The message is appended first, the insert is announced at its final index, and then
            // the list scrolls to that same index so the newest row is visible.
            messages.add(message);
            notifyItemInserted(messages.size() - 1);

            if (recyclerView != null) {
                recyclerView.scrollToPosition(messages.size() - 1);
            }
            return messages.size() - 1;
        }
        return -1;
    }

    public final void addSystemMessage(String str) {
        // Type 5 gets its view type like any other message. Unlike addMessage, this adds
        // whatever partner is and does not scroll.
        messages.add(new ChatMessage(5, str));
        notifyItemInserted(messages.size() - 1);
    }

    /**
     * Base for all chat holders so onBindViewHolder can bind through one type; its own bind is empty.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public MessageViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(ChatMessage message) {

        }
    }

    /**
     * Row for typed chat text (view type 2) with the sender's avatar beside it.
     */
    public final class TextMsgViewHolder extends MessageViewHolder {
        public final ImageTextBinding binding;

        public TextMsgViewHolder(ImageTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public final void bind(ChatMessage message) {
            // A non-empty translation wins over the original: text "hi" with translatedText ""
            // shows "hi", while translatedText "hola" shows "hola".
            if (message.translatedText.isEmpty()) {
                this.binding.textView.setText(message.text);
            } else {
                this.binding.textView.setText(message.translatedText);
            }

            // Own messages show the current user's profile image cropped to a circle, and the
            // early return keeps the peer avatar step below from replacing it.
            if (message.isMine) {
                Glide.with(binding.profileImg)
                        .load(UserProfile.currentUser.profileImg)
                        .circleCrop()
                        .into(this.binding.profileImg);
                return;
            }

            // For the peer, the avatar is a drawable chosen by partner.gender: "m" gives
            // male_blue, any other value female_pink.
            if (controller.partner != null) {
                // The drawable is passed to Glide as a resource id and cropped to a circle, like
                // the current user's image; gender is compared with equals, so it has to be
                // non-null whenever partner is set.
                Glide.with(binding.profileImg)
                        .load(controller.partner.gender.equals("m") ? R.drawable.male_blue : R.drawable.female_pink)
                        .circleCrop()
                        .into(binding.profileImg);
            }
        }
    }

    /**
     * Row for an emoji message (view type 3): the emoji image plus the same avatar rule that text
     * rows use.
     */
    public final class EmojiMsgViewHolder extends MessageViewHolder {
        public final EmojiImageBaseBinding binding;

        public EmojiMsgViewHolder(EmojiImageBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public final void bind(ChatMessage message) {
            // ensureLoaded runs before appVersionKey is read. The image address is that key, then
            // "assets/emoji/", then the emoji name held in message.text, which is the same form
            // EmojiAdapter uses in the picker.
            SecureData.ensureLoaded();
            Glide.with(binding.emojiImg)
                    .load(SecureData.appVersionKey + "assets/emoji/" + message.text)
                    .placeholder(R.drawable.img_placeholder)
                    .into(binding.emojiImg);

            if (message.isMine) {
                Glide.with(this.binding.profileImg)
                        .load(UserProfile.currentUser.profileImg)
                        .circleCrop()
                        .into(this.binding.profileImg);
                return;
            }

            // Same peer avatar rule as TextMsgViewHolder; with a null partner the avatar view is
            // left untouched.
            if (controller.partner != null) {
                Glide.with(this.binding.profileImg)
                        .load(controller.partner.gender.equals("m") ? R.drawable.male_blue : R.drawable.female_pink)
                        .circleCrop()
                        .into(this.binding.profileImg);
            }
        }
    }

    /**
     * Row for a shared social handle (view type 4), shown as a tappable button.
     */
    public final class SocialMsgViewHolder extends MessageViewHolder {
        public final ProfileSocialBinding binding;

        public SocialMsgViewHolder(ProfileSocialBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public final void bind(ChatMessage message) {
            // The text is a prefix and a handle joined by "::". The prefix picks the icon, the
            // button background and the address the button opens. Text with none of the four
            // prefixes sets none of the views.
            if (message.text.startsWith("whatsapp::")) {
                final String handle = message.text.replace("whatsapp::", "");
                this.binding.icon.setImageResource(R.drawable.whatsapp_icon);
                this.binding.socialButton.setBackgroundResource(R.drawable.background_whatsapp_btn);
                this.binding.textUrl.setText(handle);
                this.binding.socialButton.setOnClickListener(v -> {
                    String url = "https://wa.me/" + handle + "?text=LitC";
                    openUrl(SocialMsgViewHolder.this, url);
                });
            } else if (message.text.startsWith("instagram::")) {
                // replace strips every occurrence of the prefix, so "instagram::some.name" gives
                // the handle "some.name". The handle then appears both on screen and at the end of
                // the address.
                final String handle = message.text.replace("instagram::", "");
                this.binding.icon.setImageResource(R.drawable.instagram_icon);
                this.binding.socialButton.setBackgroundResource(R.drawable.background_instagram_btn);
                this.binding.textUrl.setText(handle);
                this.binding.socialButton.setOnClickListener(v -> {
                    // The handle is placed into the address as it is. The click goes through the
                    // shared openUrl helper with this holder, so that helper can reach the
                    // adapter's context.
                    String url = "http://instagram.com/" + handle;
                    openUrl(SocialMsgViewHolder.this, url);
                });
            } else if (message.text.startsWith("facebook::")) {
                final String handle = message.text.replace("facebook::", "");
                this.binding.icon.setImageResource(R.drawable.facebook_icon);
                this.binding.socialButton.setBackgroundResource(R.drawable.background_facebook_btn);
                this.binding.textUrl.setText(handle);
                this.binding.socialButton.setOnClickListener(v -> {
                    String url = "https://www.facebook.com/" + handle;
                    openUrl(SocialMsgViewHolder.this, url);
                });
            } else if (message.text.startsWith("tiktok::")) {
                final String handle = message.text.replace("tiktok::", "");
                this.binding.icon.setImageResource(R.drawable.tiktok_icon);
                this.binding.socialButton.setBackgroundResource(R.drawable.background_tiktok_btn);
                this.binding.textUrl.setText(handle);
                this.binding.socialButton.setOnClickListener(v -> {
                    String url = "https://www.tiktok.com/@" + handle;
                    openUrl(SocialMsgViewHolder.this, url);
                });
            }
        }

        /**
         * Builds an ACTION_VIEW intent for the parsed address and starts it from the adapter's
         * context, so the system picks an app for the link. startActivity throws
         * ActivityNotFoundException if no app can handle it.
         */
        public static void openUrl(SocialMsgViewHolder holder, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            holder.outerAdapter().context.startActivity(intent);
        }

        /**
         * Lets the static openUrl reach the enclosing adapter, which a static method has no direct
         * way to name.
         */
        private ChatMessageAdapter outerAdapter() {
            return ChatMessageAdapter.this;
        }
    }

    /**
     * Row for system notices (view type 0); its text can carry a terms-of-use link.
     */
    public final class SystemMsgViewHolder extends MessageViewHolder {
        public final TextOnlyBinding binding;

        public SystemMsgViewHolder(TextOnlyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public final void bind(ChatMessage message) {
            // The text is set before linkSpans receives the view. The two arrays are parallel and
            // each holds one entry: index 0 pairs the localized terms_of_use string with a span
            // that opens the website through SplashActivity.openWebsite.
            this.binding.textView.setText(message.text);
            String[] strArr = new String[1];
            strArr[0] = context.getString(R.string.terms_of_use);
            ClickableSpan[] clickableSpanArr = new ClickableSpan[1];
            clickableSpanArr[0] = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    SplashActivity.openWebsite(context);
                }
            };
            ViewUtils.linkSpans(this.binding.textView, strArr, clickableSpanArr);
        }
    }
}
