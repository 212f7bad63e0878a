/*
 * Keeps suppressed throwables in a per-throwable list held by a ThrowableCache, not on the
 * throwable itself, and creates the list on first use; self-suppression and a null suppressed
 * value are rejected first.
 */
package app.util.base;

import java.util.List;
import java.util.Objects;

/**
 * {@link SuppressionStrategy} using a {@link ThrowableCache}.
 */
final class CachedSuppression extends SuppressionStrategy
{
    private final ThrowableCache exceptionCache = new ThrowableCache();

    @Override
    public final void addSuppressed(Throwable thrown, Throwable suppressed)
    {
        if (suppressed == thrown) {
            throw new IllegalArgumentException(
                    "Self suppression is not allowed.", suppressed);
        }
        Objects.requireNonNull(suppressed, "The suppressed exception cannot be null.");
        List<Throwable> list = exceptionCache.getSuppressedList(thrown, true);
        list.add(suppressed);
    }
}
