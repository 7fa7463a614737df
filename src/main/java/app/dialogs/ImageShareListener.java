package app.dialogs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Share button of the image viewer: writes the shown image to the shared cache folder and offers
 * it to other apps through the FileProvider.
 */
public final class ImageShareListener implements View.OnClickListener {
    public final ImageDisplayDialog dialog;

    public ImageShareListener(ImageDisplayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Nothing to share until the image has loaded.
        if (dialog.bitmap == null) {
            return;
        }
        File folder = new File(dialog.context.getCacheDir(), "camera_img_tmp");
        folder.mkdir();
        File imageFile = new File(folder, "share_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            dialog.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Uri uri = FileProvider.getUriForFile(dialog.context, dialog.context.getPackageName() + ".provider", imageFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        dialog.context.startActivity(Intent.createChooser(shareIntent, null));
    }
}
