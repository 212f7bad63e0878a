package app.util.base;

/**
 * Strategy interface to perform the {@link #addSuppressed} operation.
 */
abstract class SuppressionStrategy
{
    /**
     * Adds a suppressed throwable to the throwable that will be thrown.
     *
     * @param thrown throwable that will be thrown by the caller
     * @param suppressed the suppressed throwable
     */
    public abstract void addSuppressed(Throwable thrown, Throwable suppressed);
}
