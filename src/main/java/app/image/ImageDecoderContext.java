/*
 * Bundles an image source with Glide header parsers, a byte-array pool and a content resolver into
 * one holder, with each field set once in the constructor.
 */
package app.image;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class ImageDecoderContext {
    public final ImageSource source;
    public final ArrayPool pool;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> parsers;

    public ImageDecoderContext(List<ImageHeaderParser> parsers, ImageSource source, ArrayPool pool, ContentResolver contentResolver) {
        this.source = source;
        this.pool = pool;
        this.contentResolver = contentResolver;
        this.parsers = parsers;

    }
}
