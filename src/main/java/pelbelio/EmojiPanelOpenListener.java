/*
 * Swaps the soft keyboard for the emoji panel. The keyboard is hidden, the panel is sized to the
 * stored keyboard height, and the emoji button is replaced by the keyboard button.
 */
package pelbelio;

import android.view.View;

import cam.light.android.activities.MainActivity;

import app.main.ViewUtils;

public final class EmojiPanelOpenListener implements View.OnClickListener {
    public final ChatFragment fragment;

    public EmojiPanelOpenListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        ViewUtils.hideKeyboard(fragment.context,((MainActivity)fragment.context).findViewById(android.R.id.content));
        fragment.binding.emojisContainer.getLayoutParams().height = fragment.keyboardHeight;
        fragment.binding.emojisContainer.requestLayout();
        fragment.binding.emojiButton.setVisibility(View.GONE);
        fragment.binding.keyboardButton.setVisibility(View.VISIBLE);
        fragment.binding.emojisContainer.setVisibility(View.VISIBLE);
    }
}
