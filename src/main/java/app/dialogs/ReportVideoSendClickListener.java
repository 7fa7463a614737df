/*
 * Sends a video report when the send button is tapped. It does nothing until the remote frame,
 * local frame and report target all exist, and ignores taps while the progress dialog is showing.
 * Otherwise it encodes both frames with ViewUtils.encodeBitmapBase64, adds type 1 and the reported
 * id, and queues an AuthRequest to the report endpoint.
 */
package app.dialogs;

import android.view.View;

import app.main.ViewUtils;
import app.meet.socket.AuthRequest;
import network.RequestQueueManager;
import cam.light.android.Utiles.SecureData;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportVideoSendClickListener implements View.OnClickListener {

    public final ReportVideoDialog dialog;

    public ReportVideoSendClickListener(ReportVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View clickedView) {
        ReportVideoDialog d = dialog;
        // Any of the three still null means no frame or no target yet, so the tap is ignored.
        if (d.shownBitmap == null || d.videoReport == null || d.localBitmap == null) {
            return;
        }
        // The progress dialog is created on first use and reused; while it shows, a request is in
        // flight and further taps return early.
        if (d.loadingDialog == null) {
            d.loadingDialog = new ProgressDialog(d.context);
        }
        if (d.loadingDialog.isShowing()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("reportedImg", ViewUtils.encodeBitmapBase64(d.shownBitmap, 50));
            jsonObject.put("senderImg", ViewUtils.encodeBitmapBase64(d.localBitmap, 50));
            jsonObject.put("type", 1);
            jsonObject.put("reportId", d.videoReport.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same jsonObject goes to the response listener so it can read reportId after dismiss
        // has cleared the dialog.
        AuthRequest authRequest = new AuthRequest(d.context, SecureData.buildApiUrl("report"), jsonObject, new ReportVideoResponseListener(d,jsonObject), new ReportVideoErrorListener(d));
        if (!dialog.loadingDialog.isShowing()) {
            d.loadingDialog.show();
        }
        RequestQueueManager.getInstance(dialog.context).add(authRequest);

    }
}
