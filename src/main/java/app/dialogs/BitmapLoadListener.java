/*
 * Receives Glide's load result for ImageDisplayDialog and draws the delivered drawable into a new
 * ARGB_8888 bitmap stored on that dialog. The dialog's dismiss later recycles that bitmap. A
 * failed load leaves the dialog's bitmap unchanged.
 */
package app.dialogs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class BitmapLoadListener implements RequestListener<Drawable> {
    public final ImageDisplayDialog hostDialog;

    public BitmapLoadListener(ImageDisplayDialog hostDialog) {
        this.hostDialog = hostDialog;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The bitmap takes the drawable's intrinsic size, which must be positive, because
        // createBitmap rejects a zero or negative width or height.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        hostDialog.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(hostDialog.bitmap);
        // Bounds must be set before draw. Otherwise the drawable paints into its default empty
        // rectangle and the bitmap stays blank.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        // false lets Glide show the drawable in the target view as well.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
