/*
 * Save button for ImageDisplayDialog. It queues the image URL with the system DownloadManager,
 * saving into the public Downloads folder with a notification during and after the download. It
 * then shows a toast and closes the dialog.
 */
package app.dialogs;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import cam.light.android.R;

public final class ImageDownloadListener implements View.OnClickListener {
    public final ImageDisplayDialog dialog;

    public ImageDownloadListener(ImageDisplayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(dialog.imageUrl));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is the text after the last slash, so a URL ending in "/img/a1.jpg" saves
        // as "a1.jpg". With no slash, -1 + 1 gives index 0 and the whole URL becomes the name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, dialog.imageUrl.substring(dialog.imageUrl.lastIndexOf("/") + 1));
        DownloadManager mDownloadManager = (DownloadManager) dialog.context.getSystemService(Context.DOWNLOAD_SERVICE);

        // Without the service nothing is queued, no toast appears and the dialog stays open.
        if (mDownloadManager != null) {
            mDownloadManager.enqueue(request);
            Toast.makeText(dialog.context, dialog.context.getString(R.string.download_started), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
}
