/*
 * Posted to the UI thread by ReportVideoDialog's remote frame listener. It stores the frame as
 * shownBitmap, which ReportVideoSendClickListener needs, and replaces the progress spinner with
 * the frame in the image view.
 */
package app.dialogs;

import android.graphics.Bitmap;
import android.view.View;

public final class SetBitmapRunnable implements Runnable {
    public final ReportVideoDialog dialog;
    public final Bitmap bitmap;

    public SetBitmapRunnable(ReportVideoDialog dialog, Bitmap bitmap) {
        this.dialog = dialog;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        ReportVideoDialog reportVideoDialog = this.dialog;
        Bitmap bitmap = this.bitmap;
        // Each new frame overwrites the last, so the report sends the most recent one shown.
        reportVideoDialog.shownBitmap = bitmap;
        reportVideoDialog.binding.progress.setVisibility(View.GONE);
        reportVideoDialog.binding.img.setVisibility(View.VISIBLE);
        reportVideoDialog.binding.img.setImageBitmap(bitmap);
    }
}
