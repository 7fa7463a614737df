/*
 * Handles the camera button of MediaPickerDialog. It creates an empty JPEG in the app cache and
 * exposes it through FileProvider as the capture output. It then launches the camera through the
 * dialog's cameraLauncher and leaves the file in photoFile. The dialog is dismissed whether or not
 * the camera starts.
 */
package app.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CameraCaptureListener implements View.OnClickListener {
    public final MediaPickerDialog dialog;

    public CameraCaptureListener(MediaPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {


        Intent imageTakeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Cleared first, so a failed file creation leaves it null and the launch below is skipped.
        dialog.photoFile = null;

// Create the File where the photo should go
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name keeps a trailing underscore, giving IMG_yyyyMMdd_HHmmss_.jpg. Two taps in the
        // same second reuse one file, because createNewFile only returns false when the file
        // exists.
        String imageFileName = "IMG_" + timeStamp + "_";
        File imageFileCacheFolder = new File(dialog.context.getCacheDir(), "camera_img_tmp");
        imageFileCacheFolder.mkdir();
        try {
            File imageFile = new File(imageFileCacheFolder, imageFileName + ".jpg");
            imageFile.createNewFile();
            dialog.photoFile = imageFile;

        } catch (IOException ex) {
            // Error occurred while creating the File
            ex.printStackTrace();
        }
// Continue only if the File was successfully created
        if (dialog.photoFile != null) {
            // The authority is the package name plus ".provider". A provider registered under any
            // other authority makes getUriForFile throw.
            Uri photoURI = FileProvider.getUriForFile(dialog.context, dialog.context.getPackageName() + ".provider", dialog.photoFile);
            imageTakeIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    photoURI);
            // A null result means no installed app handles the capture intent, so nothing
            // launches.
            if (imageTakeIntent.resolveActivity(dialog.context.getPackageManager()) != null) {
                dialog.cameraLauncher.launch(imageTakeIntent);
            }
        }

        dialog.dismiss();
    }
}
