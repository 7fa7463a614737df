package app.image;

import app.parser.DefaultParserProvider;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

import app.pool.ResourcePool;

public final class ImageDecoderContext {
    static {
        new DefaultParserProvider(null);
    }

    public final ImageSource source;
    public final ResourcePool pool;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> parsers;

    /**
     * Stores the given parsers list itself rather than a copy.
     */
    public ImageDecoderContext(List<ImageHeaderParser> parsers, ImageSource source, ResourcePool pool, ContentResolver contentResolver) {
        this.source = source;
        this.pool = pool;
        this.contentResolver = contentResolver;
        this.parsers = parsers;

    }
}
