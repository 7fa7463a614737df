/*
 * Reads US-ASCII lines from a file stream through an 8192-byte buffer whose unread part is pos up
 * to end. readLine returns the text before the next '\n', without it or a '\r' just before it.
 * Lines that span buffer refills are copied through a growing ByteArrayOutputStream. Once the
 * stream ends it throws EOFException, so a final line without '\n' is never returned. Reads and
 * close lock on the stream, and close nulls the buffer so later reads fail.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class LineReader implements Closeable {

	public final InputStream in;

	public final Charset charset;

	public byte[] buf;

	public int pos;

	public int end;

	public LineReader(FileInputStream fileInputStream, Charset charset) {
		if (charset == null) {
			throw new NullPointerException();
		} else if (!charset.equals(StandardCharsets.US_ASCII)) {
			throw new IllegalArgumentException("Unsupported encoding");
		} else {
			this.in = fileInputStream;
			this.charset = charset;
			this.buf = new byte[8192];
		}
	}

	public String readLine() throws IOException {
		synchronized (this.in) {
			if (buf == null) {
				throw new IOException("LineReader is closed");
			} else {
				int i;
				// The buffer is refilled only when every byte read so far has been consumed.
				if (pos >= end) {
					end = this.in.read(buf, 0, buf.length);
					if (end == -1) {
						throw new EOFException();
					}
					pos = 0;
				}

				i = pos;

				while (true) {
					if (i == end) break;
					if (buf[i] != 10) {
						++i;
						continue;
					}

					// Drop a trailing '\r' before the '\n'
					int endpoint;
					if (i != pos && buf[i - 1] == 13) {
						endpoint = i - 1;
					} else {
						endpoint = i;
					}

					String res = new String(this.buf, pos, endpoint - pos, this.charset.name());
					pos = i + 1;
					return res;
				}

				// The initial capacity is the leftover bytes plus 80 bytes of room for the rest of
				// the line.
				ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
					@Override
					public String toString() {
						int length = count;
						// Only the last copied byte is checked for '\r'. For example, "ab\r" at
						// the end of one fill followed by "\n" at the start of the next gives
						// "ab".
						if (length > 0 && buf[length - 1] == 13) {
							--length;
						}

						try {
							return new String(buf, 0, length, charset.name());
						} catch (UnsupportedEncodingException e) {
							throw new AssertionError(e);
						}
					}
				};

				do {
					// The whole unread tail is saved before the next read overwrites the buffer.
					out.write(buf, pos, end - pos);
					end = -1;
					end = in.read(buf, 0, buf.length);
					if (end == -1) {
						throw new EOFException();
					}

					pos = 0;
					i = pos;

					while (true) {
						if (i == end) {
							break;
						}

						if (buf[i] != 10) {
							++i;
						} else {
							if (i != pos) {
								out.write(buf, pos, i - pos);
							}

							pos = i + 1;
							return out.toString();
						}
					}
				} while (true);
			}
		}
	}

	@Override
	public void close() throws IOException {
		synchronized (this.in) {
			if (buf != null) {
				buf = null;
				in.close();
			}
		}
	}
}
