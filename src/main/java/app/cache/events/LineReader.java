/*
 * Reads text lines from a stream through a reusable byte buffer, splitting on '\n' and dropping a
 * '\r' just before it. pos and end mark the unread part of the buffer; readLine refills it when
 * drained, and for lines that cross a buffer boundary it collects the pieces in a growing output
 * stream. Reads and close both lock on the source stream, and close nulls the buffer so later
 * reads fail.
 */
package app.cache.events;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Utility class for reading lines
 */
class LineReader implements Closeable {
    private final InputStream source;
    private final Charset charset;

    private byte[] buffer;

    private int pos;
    private int end;

    public LineReader(InputStream source, Charset charset) {
        this(source, 8192, charset);
    }

    /**
     * Points pos and end at the freshly read bytes; at end of stream it throws EOFException and
     * leaves pos and end untouched.
     */
    private void fill() throws IOException {
        int result = source.read(buffer, 0 /*offset*/, buffer.length /*len*/);
        if (-1 == result) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }


    /**
     * Only a charset equal to StandardCharsets.UTF_8 is accepted, so the charset.name() lookups in
     * readLine never fail to decode.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        if(!charset.equals(StandardCharsets.UTF_8)) throw new IllegalArgumentException("Unsupported encoding");
        this.source = in;
        this.charset = charset;
        buffer = new byte[capacity];
    }

    public String readLine() throws IOException {
        synchronized (source) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (pos >= end) {
                fill();
            }
            // A line wholly inside the buffer is decoded straight from it; e.g. bytes "ab\r\n" at
            // pos 0 give lineEnd 2 and the string "ab", and pos moves past the '\n'.
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream(
                    (end - pos) + 80 ) {
                @Override
                public String toString() {
                    // The '\r' can be the last collected byte when the matching '\n' begins the
                    // next chunk, so it is trimmed here rather than in the loop.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset, this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buffer, pos, end - pos);

                // Marks end of stream before refilling, so if fill throws EOFException, end stays
                // -1 and isEndOfStream reports true.
                end = -1;
                fill();
                //try to get new line
                for (int i = pos; i != end; ++i)  {
                    if (buffer[i] == '\n') {
                        if (i != pos) out.write(buffer, pos, i - pos);
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    public boolean isEndOfStream() {
        return end == -1;
    }

    @Override
    public void close() throws IOException {
        synchronized (source) {
            if (buffer != null) {
                buffer = null;
                source.close();
            }
        }
    }
}
