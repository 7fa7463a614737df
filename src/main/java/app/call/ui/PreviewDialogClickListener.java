/*
 * Opens the report dialog for the current peer: on click it hands the dialog both video renderers
 * and the peer's info, attaches the dialog's frame listeners, then shows it.
 */
package app.call.ui;

import android.view.View;

import app.dialogs.ReportVideoDialog;
import app.videochat.model.CallUserInfo;

import org.webrtc.SurfaceViewRenderer;

public final class PreviewDialogClickListener implements View.OnClickListener {

    public final CallUserInfo config;

    public final RemoteVideoFragment fragment;

    public PreviewDialogClickListener(RemoteVideoFragment fragment,
                               CallUserInfo config){
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public void onClick(View v) {

        // Clicks are ignored when no dialog exists or it is already showing, so the frame
        // listeners are not attached again for the same opening.
        if (fragment.previewDialog != null && !fragment
                .previewDialog.isShowing()) {

            ReportVideoDialog previewDialog = fragment.previewDialog;

            SurfaceViewRenderer remoteRenderer = fragment.binding.surfaceView;
            SurfaceViewRenderer localRenderer = fragment.callFragment.localVideo;

            previewDialog.remoteRenderer = remoteRenderer;
            previewDialog.localRenderer = localRenderer;
            previewDialog.videoReport = config;

            // The local renderer comes from the call fragment and the remote one from this page;
            // scale 1.0f asks for frames at full resolution.
            localRenderer.addFrameListener(previewDialog.localFrameListener, 1.0f);
            previewDialog.remoteRenderer.addFrameListener(previewDialog.remoteFrameListener, 1.0f);

            previewDialog.show();
        }

    }
}
