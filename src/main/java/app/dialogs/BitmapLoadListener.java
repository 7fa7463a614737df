package app.dialogs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import v4.ImageCallback;

/**
 * Draws the loaded drawable into a new bitmap owned by the dialog, which recycles it on dismiss.
 */
public final class BitmapLoadListener implements ImageCallback<Drawable> {
    public final ImageDisplayDialog hostDialog;

    public BitmapLoadListener(ImageDisplayDialog hostDialog) {
        this.hostDialog = hostDialog;
    }

    @Override
    public void onSuccess(Drawable drawable) {
        // Drawables without an intrinsic size report -1. createBitmap throws for widths or heights
        // of zero or less.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        hostDialog.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(hostDialog.bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
    }

    /**
     * On failure the dialog's bitmap is left as it was.
     */
    @Override
    public void onFailure() {

    }
}
