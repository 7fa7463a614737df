/*
 * When the user confirms leaving the chat, the pager scrolls back to page 0, whose selection tears
 * down an active call.
 */
package app.call.ui;

import app.dialogs.ChatExitDialog;

public final class ReadyListener implements ChatExitDialog.ExitDialogListener {

    public final VideoChatFragment fragment;

    public ReadyListener(VideoChatFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onExitConfirmed() {
        fragment.pagerController.scrollToFirst();
    }
}
