package app.util.base;

import java.io.InputStream;

/**
 * Provides utility methods for working with streams.
 *
 */
public final class StreamUtils
{
    static {
        new NullOutputStream();
    }

    // The stream is capped at the requested limit.
    public static InputStream limit(InputStream in, long limit)
    {
        // Example: limit(in, 10) allows up to 10 bytes.
        return new LimitedInputStream(in, limit);
    }
}
