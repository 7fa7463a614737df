/*
 * Gives ReportVideoDialog a report callback tied to a remote video fragment; it adds no overrides
 * here.
 */
package app.call.ui;

import app.dialogs.ReportVideoDialog;

public final class PreviewDialogCallback implements ReportVideoDialog.ReportVideoCallback {

    public final RemoteVideoFragment fragment;

    public PreviewDialogCallback(RemoteVideoFragment fragment) {
        this.fragment = fragment;
    }

}
