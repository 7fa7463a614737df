/*
 * Cancel button for SendingImageDialog; the dialog's dismiss cancels tagged upload requests before
 * the window closes.
 */
package app.dialogs;

import android.view.View;

public final class SendingImageDismissListener implements View.OnClickListener {
    public final SendingImageDialog dialog;

    public SendingImageDismissListener(SendingImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
