package pelbelio;

import app.dialogs.SendingDialog;

/**
 * Handed to each image upload so the sending dialog can report back to this fragment.
 */
public final class SendImageListener implements SendingDialog.SendingDialogCallback {
    public final ChatFragment fragment;

    public SendImageListener(ChatFragment chatFragment) {
        fragment = chatFragment;
    }

}
