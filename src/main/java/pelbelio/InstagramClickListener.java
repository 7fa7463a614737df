/*
 * Opens the chat partner's Instagram page by appending the profile's instagram value to the site
 * address; the chat must have a non-null profile.
 */
package pelbelio;

import android.view.View;

public final class InstagramClickListener implements View.OnClickListener {
    public final ChatFragment fragment;

    public InstagramClickListener(ChatFragment chatFragment) {
        fragment = chatFragment;
    }

    @Override
    public final void onClick(View view) {
        ChatFragment chatFragment = fragment;
        ChatFragment.openUrl(chatFragment, "http://instagram.com/" + chatFragment.profile.instagram);
    }
}
