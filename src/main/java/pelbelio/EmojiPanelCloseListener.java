/*
 * Click handler that folds the chat's emoji panel away through resetInputPanel; it does nothing
 * when the panel is already hidden.
 */
package pelbelio;

import android.view.View;

public final class EmojiPanelCloseListener implements View.OnClickListener {
    public final ChatFragment fragment;

    public EmojiPanelCloseListener(ChatFragment chatFragment) {
        fragment = chatFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.resetInputPanel();
    }
}
