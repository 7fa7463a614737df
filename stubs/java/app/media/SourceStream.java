// Stand-in for androidx.exifinterface's seekable input stream (package-private in ExifInterface,
// so it can't be named here): an InputStream that can jump to an absolute position.
package app.media;

import java.io.IOException;
import java.io.InputStream;

public abstract class SourceStream extends InputStream {

    public abstract void seek(long position) throws IOException;
}
