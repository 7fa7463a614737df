/*
 * Shows a newly matched partner on the page 1 chat fragment. It makes sure the pager's extra third
 * page exists, stores the profile on the fragment, then switches from the connecting layout to the
 * chat layout. From there it fills the header (photo, gender, location, VIP mark, social buttons)
 * from that profile and rewires the input panel. Finally it clears the previous conversation and
 * seeds the partner's greeting.
 */
package pelbelio;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cam.light.android.R;
import cam.light.android.activities.MainActivity;

import java.util.ArrayList;

import app.dialogs.CountryPickerDialog;
import app.main.ViewUtils;
import app.model.ChatMessage;
import app.model.ChatPartner;

import com.bumptech.glide.Glide;

public final class ChatInfoUpdater implements Runnable {
    public final ChatEventListener owner;
    public final ChatPartner user;

    public ChatInfoUpdater(ChatEventListener owner, ChatPartner user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public final void run() {
        AnonymousChatFragment.ChatPagerAdapter adapter = owner.fragment.pagerAdapter;
        ArrayList<Fragment> fragmentList = adapter.fragments;
        // Adds the third page at index 2 when only the two fixed pages exist, as
        // ChatNavigationTask does, and refreshes the adapter so the pager counts three items.
        if(fragmentList.size() < 3){
            Fragment chat = new ChatFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isChatFragment", false);
            chat.setArguments(bundle);
            fragmentList.add(StopChatFragment.DEFAULT_POSITION + 2, chat);
            adapter.notifyDataSetChanged();
        }
        // Every later step reads the partner back from chatFragment.profile, so it must be
        // assigned before them.
        ChatFragment chatFragment = owner.fragment.pagerAdapter.getChatFragment();

        chatFragment.setupChat();
        chatFragment.profile = user;

        chatFragment.binding.chatLayout.setVisibility(View.VISIBLE);
        chatFragment.binding.connLayout.setVisibility(View.GONE);


        // On devices with a display cutout the header gets 30 dp of top padding and 10 dp on the
        // other sides.
        if(MainActivity.hasDisplayCutout){
            chatFragment.binding.topLayout.setPadding((int) ViewUtils.dpToPx(10, chatFragment.context),(int) ViewUtils.dpToPx(30, chatFragment.context),
                    (int) ViewUtils.dpToPx(10, chatFragment.context), (int) ViewUtils.dpToPx(10, chatFragment.context));
        }

        Glide.with(chatFragment.context).load(chatFragment.profile.photoUrl).placeholder(R.drawable.img_placeholder).into(chatFragment.binding.profileImage);
        // Only "m" picks the male icon; every other value, including an empty one, shows the
        // female icon.
        chatFragment.binding.genderIcon.setImageResource(chatFragment.profile.gender.equals("m") ? R.drawable.male_blue : R.drawable.female_pink);

        // Worldwide partners get the earth icon and no city line. Otherwise the city line follows
        // info, and the flag comes from the country with the earth icon shown while it loads.
        if (chatFragment.profile.worldwide) {
            chatFragment.binding.cityName.setVisibility(View.GONE);
            Glide.with(chatFragment.context).load(R.drawable.earth_icon).into(chatFragment.binding.flagIcon);
        } else {
            if (!chatFragment.profile.info.isEmpty()) {
                chatFragment.binding.cityName.setVisibility(View.VISIBLE);
                chatFragment.binding.cityName.setText(chatFragment.profile.info);
            } else {
                chatFragment.binding.cityName.setVisibility(View.GONE);
                chatFragment.binding.cityName.setText("");
            }

            Glide.with(chatFragment.context).load(CountryPickerDialog.getFlagPath(chatFragment.profile.country)).placeholder(R.drawable.earth_icon).into(chatFragment.binding.flagIcon);
        }

        if (chatFragment.profile.vip) {
            chatFragment.binding.vipIcon.setVisibility(View.VISIBLE);
        } else {
            chatFragment.binding.vipIcon.setVisibility(View.GONE);
        }

        // Each of the four social buttons follows the same rule. An empty handle hides the button,
        // removes its click listener and clears its label (child 1); otherwise the button is shown
        // with the handle and a listener. The fields must be non-null, as isEmpty is called on
        // them.
        if (chatFragment.profile.whatsapp.isEmpty()) {
            chatFragment.binding.whatsappButton.setVisibility(View.GONE);
            chatFragment.binding.whatsappButton.setOnClickListener(null);

            ((TextView) chatFragment.binding.whatsappButton.getChildAt(1)).setText("");
        } else {
            chatFragment.binding.whatsappButton.setVisibility(View.VISIBLE);
            chatFragment.binding.whatsappButton.setOnClickListener(new WhatsAppClickListener(chatFragment));

            ((TextView) chatFragment.binding.whatsappButton.getChildAt(1)).setText(chatFragment.profile.whatsapp);
        }

        if (chatFragment.profile.instagram.isEmpty()) {
            chatFragment.binding.instagramButton.setVisibility(View.GONE);
            chatFragment.binding.instagramButton.setOnClickListener(null);

            ((TextView) chatFragment.binding.instagramButton.getChildAt(1)).setText("");
        } else {
            chatFragment.binding.instagramButton.setVisibility(View.VISIBLE);
            chatFragment.binding.instagramButton.setOnClickListener(new InstagramClickListener(chatFragment));

            ((TextView) chatFragment.binding.instagramButton.getChildAt(1)).setText(chatFragment.profile.instagram);
        }

        if (chatFragment.profile.tiktok.isEmpty()) {
            chatFragment.binding.tiktokButton.setVisibility(View.GONE);
            chatFragment.binding.tiktokButton.setOnClickListener(null);

            ((TextView) chatFragment.binding.tiktokButton.getChildAt(1)).setText("");
        } else {
            chatFragment.binding.tiktokButton.setVisibility(View.VISIBLE);
            chatFragment.binding.tiktokButton.setOnClickListener(new TikTokClickListener(chatFragment));

            ((TextView) chatFragment.binding.tiktokButton.getChildAt(1)).setText(chatFragment.profile.tiktok);
        }

        if (chatFragment.profile.facebook.isEmpty()) {
            chatFragment.binding.facebookButton.setVisibility(View.GONE);
            chatFragment.binding.facebookButton.setOnClickListener(null);

            ((TextView) chatFragment.binding.facebookButton.getChildAt(1)).setText("");
        } else {
            chatFragment.binding.facebookButton.setVisibility(View.VISIBLE);
            chatFragment.binding.facebookButton.setOnClickListener(new FacebookClickListener(chatFragment));

            ((TextView) chatFragment.binding.facebookButton.getChildAt(1)).setText(chatFragment.profile.facebook);
        }


        // The input panel is reset for every new partner before its listeners are set again. The
        // emoji button gets EmojiPanelOpenListener, which swaps the keyboard for the emoji panel.
        chatFragment.resetInputPanel();

        chatFragment.binding.emojiButton.setOnClickListener(new EmojiPanelOpenListener(chatFragment));

        chatFragment.binding.keyboardButton.setOnClickListener(new ChatInputFocusListener(chatFragment));

        chatFragment.binding.msgEditText.setOnClickListener(new EmojiPanelCloseListener(chatFragment));

        chatFragment.messageAdapter.partner = chatFragment.profile;

        // The previous partner's messages are cleared first, so a greeting lands at index 0 and
        // notifyItemInserted receives 0.
        chatFragment.messageAdapter.messages.clear();
        chatFragment.messageAdapter.notifyDataSetChanged();
        if (!chatFragment.profile.greeting.isEmpty()) {
            // Show the partner's greeting as the first message
            ChatMessage greeting = new ChatMessage(0);
            greeting.msgText = chatFragment.profile.greeting;
            ArrayList<ChatMessage> messages = chatFragment.messageAdapter.messages;
            messages.add(greeting);
            chatFragment.messageAdapter.notifyItemInserted(messages.size() - 1);
        }
    }
}
