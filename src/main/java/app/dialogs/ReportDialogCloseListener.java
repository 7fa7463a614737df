/*
 * Close button for ReportChatDialog: it only dismisses the dialog, and no report request is sent.
 */
package app.dialogs;

import android.view.View;

public final class ReportDialogCloseListener implements View.OnClickListener {
    public final ReportChatDialog dialog;

    public ReportDialogCloseListener(ReportChatDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
