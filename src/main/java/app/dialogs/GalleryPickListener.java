package app.dialogs;

import android.content.Intent;
import android.view.View;

/**
 * Gallery button of the picker dialog: opens the image picker through the dialog's gallery
 * launcher, then closes the dialog.
 */
public final class GalleryPickListener implements View.OnClickListener {
    public final MediaPickerDialog dialog;

    public GalleryPickListener(MediaPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        dialog.galleryLauncher.launch(pickIntent);
        dialog.dismiss();
    }
}
