/*
 * Shows a blurred copy of a captured remote frame: Glide loads the bitmap into the overlay's image
 * with a blur transformation and no disk caching, then the overlay is made visible. Face detection
 * posts it to the UI thread when a frame holds no face.
 */
package app.call.ui;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

public final class LoadImageRunnable implements Runnable {

    public final RemoteVideoFragment fragment;

    public final Bitmap bitmap;

    public final ImageView view;

    public LoadImageRunnable(RemoteVideoFragment fragment,
                      Bitmap workingBitmap,
                      ImageView imageView) {
        this.fragment = fragment;
        this.bitmap = workingBitmap;
        this.view = imageView;
    }

    @Override
    public void run() {

        Glide.with(fragment.context)
                .load(bitmap)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .apply(bitmapTransform(new BlurTransformation(10, 3)))
                .into(view);

        // The overlay is shown as soon as the load is started, not when the blurred image has
        // arrived.
        fragment.binding.blurLayout.setVisibility(View.VISIBLE);
    }
}
