/*
 * Opens the chat partner's Facebook page by appending the profile's facebook value to the site
 * address; the chat must have a non-null profile.
 */
package pelbelio;

import android.view.View;

public final class FacebookClickListener implements View.OnClickListener {
    public final ChatFragment fragment;

    public FacebookClickListener(ChatFragment chatFragment) {
        fragment = chatFragment;
    }

    @Override
    public final void onClick(View view) {
        final ChatFragment chatFragment = fragment;
        ChatFragment.openUrl(chatFragment, "https://www.facebook.com/" + chatFragment.profile.facebook);
    }
}
