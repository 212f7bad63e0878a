package app.util.base;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Utility methods for closing streams.
 *
 */
public final class Closeables
{
    private static final Logger logger = Logger.getLogger(Closeables.class.getName());

    private Closeables() {}

    /**
     * Closes the given stream, logging instead of propagating any {@code IOException}.
     *
     * @param inputStream the stream to be closed, or null, in which case this method does nothing
     */
    public static void closeQuietly(@NullableDecl InputStream inputStream)
    {
        // A null stream is a no-op. Only IOException is caught and logged at WARNING; a runtime
        // exception from close still reaches the caller.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            // The exception is passed along so its stack trace is kept in the log record.
            logger.logp(Level.WARNING, "com.google.common.io.Closeables", "close",
                    "IOException thrown while closing Closeable.", e);
        }
    }
}
