package app.util.base;

import java.io.OutputStream;

/**
 * An {@link OutputStream} that discards everything written to it.
 */
final class NullOutputStream extends OutputStream
{
    /** Discards the specified byte. */
    @Override public final void write(int b) {}

    /** Discards the specified byte array. */
    @Override public final void write(byte[] b)
    {
        // A null array still throws NullPointerException, even though nothing is written.
        Preconditions.requireNonNull(b);
    }

    /** Discards the specified byte array. */
    @Override public final void write(byte[] b, int off, int len)
    {
        // The same null rule applies; off and len are accepted as given.
        Preconditions.requireNonNull(b);
    }

    @Override public final String toString()
    {
        return "ByteStreams.nullOutputStream()";
    }
}
