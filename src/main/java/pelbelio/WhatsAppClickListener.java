/*
 * Opens a WhatsApp chat with the partner's whatsapp value through a wa.me link that carries a
 * fixed text query; the chat must have a non-null profile.
 */
package pelbelio;

import android.view.View;

public final class WhatsAppClickListener implements View.OnClickListener {
    public final ChatFragment fragment;

    public WhatsAppClickListener(ChatFragment chatFragment) {
        fragment = chatFragment;
    }

    @Override
    public final void onClick(View view) {
        final ChatFragment chatFragment = fragment;
        ChatFragment.openUrl(chatFragment, "https://wa.me/" + chatFragment.profile.whatsapp + "?text=LitC");
    }
}
