/*
 * Carries the chat fragment into the image upload chain, where ImageUploadResponseListener
 * receives it.
 */
package pelbelio;

import app.dialogs.SendingImageDialog;

public final class SendImageListener implements SendingImageDialog.SendingImageCallback {
    public final ChatFragment fragment;

    public SendImageListener(ChatFragment chatFragment) {
        fragment = chatFragment;
    }

}
