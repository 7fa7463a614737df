/*
 * Handles the server's answer to a video report. It closes the progress dialog, then on success
 * dismisses the report dialog and shows a success toast. If the reported id also matches the
 * remote fragment's chat model and the navigator holds a video chat fragment, it scrolls the
 * call's pager to the next page. A code of 1, and any other failure, show toasts instead.
 */
package app.dialogs;

import android.content.Context;
import android.widget.Toast;

import app.call.ui.PreviewDialogCallback;
import app.call.ui.RemoteVideoFragment;
import app.main.FragmentNavigator;
import cam.light.android.R;

import org.json.JSONObject;

import com.android.volley.Response;

public final class ReportVideoResponseListener implements Response.Listener<JSONObject> {

    public final ReportVideoDialog dialog;
    /**
     * The sent request body; its reportId is matched against fragment.chatModel.id.
     */
    public final JSONObject body;

    public ReportVideoResponseListener(ReportVideoDialog dialog,JSONObject body) {
        this.dialog = dialog;
        this.body = body;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        ReportVideoDialog reportVideoDialog = dialog;
        if (reportVideoDialog.loadingDialog.isShowing()) {
            reportVideoDialog.loadingDialog.dismiss();
        }


        if (jsonObject.optBoolean("success")) {
            // Dismissing clears the dialog's videoReport, which is why the id is read from body
            // below rather than from the dialog.
            reportVideoDialog.dismiss();

            if (reportVideoDialog.callback != null) {
                // optInt yields 0 if reportId is missing.
                int reportId = body.optInt("reportId");
                PreviewDialogCallback previewCallback=(PreviewDialogCallback)reportVideoDialog.callback;
                RemoteVideoFragment fragment=previewCallback.fragment;

                if (fragment.chatModel != null&&fragment.chatModel.id==reportId) {
                    FragmentNavigator navigator = fragment.activity.navigator;
                    if(navigator != null && navigator.videoChatFragment!=null){
                        fragment.callFragment.pagerController.scrollToNext();
                    }
                }
            }
            Context context = reportVideoDialog.context;
            Toast.makeText(context, context.getString(R.string.report_sent_success), Toast.LENGTH_SHORT).show();

        } else if (jsonObject.optInt("code", 0) == 1) {
            // Failure code 1 shows the report_wait_seconds message; optInt defaults to 0 when code
            // is missing.
            Context context = reportVideoDialog.context;
            Toast.makeText(context, context.getString(R.string.report_wait_seconds), Toast.LENGTH_SHORT).show();

        } else {
            // Any other failure shows the server's msg field as given.
            Context context = reportVideoDialog.context;
            Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }
}
