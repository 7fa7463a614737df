/*
 * Opens the chat partner's TikTok page by appending the profile's tiktok value after the "@" path;
 * the chat must have a non-null profile.
 */
package pelbelio;

import android.view.View;

public final class TikTokClickListener implements View.OnClickListener {
    public final ChatFragment fragment;

    public TikTokClickListener(ChatFragment chatFragment) {
        fragment = chatFragment;
    }

    @Override
    public final void onClick(View view) {
        final ChatFragment chatFragment = fragment;
        ChatFragment.openUrl(chatFragment, "https://www.tiktok.com/@" + chatFragment.profile.tiktok);
    }
}
