/*
 * Close button for ImageDisplayDialog; the dialog's dismiss also recycles its held bitmap and
 * clears the field.
 */
package app.dialogs;

import android.view.View;

public final class ImageDialogCloseListener implements View.OnClickListener {
    public final ImageDisplayDialog dialog;

    public ImageDialogCloseListener(ImageDisplayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
