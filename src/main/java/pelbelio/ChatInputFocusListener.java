/*
 * Click handler that closes the emoji panel, toggles the soft keyboard and then puts focus in the
 * chat's message field, in that order.
 */
package pelbelio;

import android.view.View;

import app.main.ViewUtils;

public final class ChatInputFocusListener implements View.OnClickListener {
    public final ChatFragment fragment;

    public ChatInputFocusListener(ChatFragment chatFragment) {
        fragment = chatFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.resetInputPanel();
        ViewUtils.toggleKeyboard(fragment.context);
        fragment.binding.msgEditText.requestFocus();
    }
}
