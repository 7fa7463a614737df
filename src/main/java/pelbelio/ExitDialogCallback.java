/*
 * Confirming the exit dialog smooth-scrolls the pager to page 0, where ChatPageListener handles
 * leaving the chat.
 */
package pelbelio;

import app.dialogs.ChatExitDialog;

public final class ExitDialogCallback implements ChatExitDialog.ExitDialogListener {
    public final AnonymousChatFragment fragment;

    public ExitDialogCallback(AnonymousChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onExitConfirmed() {
        fragment.binding.pager.setCurrentItem(StopChatFragment.DEFAULT_POSITION, true);
    }
}
