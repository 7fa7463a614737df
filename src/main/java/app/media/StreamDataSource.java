/*
 * Adapts a seekable SourceStream to MediaDataSource for Android media playback. readAt keeps the
 * last read position so sequential reads skip seeking, caps each read at stream.available() and
 * reports an unknown total size. A position of -1 marks a failed or finished read and forces a
 * seek on the next call.
 */
package app.media;

import android.media.MediaDataSource;

import java.io.IOException;

public final class StreamDataSource extends MediaDataSource {

    public final SourceStream stream;

    public long position;

    public StreamDataSource(SourceStream stream) {
        this.stream = stream;
    }

    @Override
    public void close() {
        // do nothing
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {

        if (size == 0) return 0;
        if (position < 0) return -1;

        try {

            if (this.position != position) {

                // A jump to or past the current position plus the available bytes is treated as
                // end of data; for example, at 100 with 50 available, a read at 150 returns -1.
                if (this.position >= 0
                        && position >= this.position + stream.available()) return -1;

                stream.seek(position);
                this.position = position;
            }

            // Reads are capped at what is available; for example, size 4096 with 1000 available
            // reads at most 1000 bytes.
            int read = stream.read(buffer,
                    offset,
                    size > stream.available() ? stream.available() : size);

            if (read >= 0) {
                this.position += read;
                return read;
            }

        } catch (IOException exc) {
            // The error reaches the caller, as -1 would mean the end of the data.
            this.position = -1;
            throw exc;
        }

        // A negative read means end of stream; resetting the position makes the next call seek.
        this.position = -1;
        return -1;
    }

    @Override
    public long getSize() {
        // -1 tells the media framework that the size is unknown.
        return -1;
    }
}
