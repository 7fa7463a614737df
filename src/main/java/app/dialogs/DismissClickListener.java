/*
 * Click handler that closes its ReportVideoDialog; that dialog's dismiss also clears the captured
 * frames and resets the preview.
 */
package app.dialogs;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final ReportVideoDialog dialog;

    public DismissClickListener(ReportVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
