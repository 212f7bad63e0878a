package app.util.base;

/**
 * {@link SuppressionStrategy} implementation delegating to {@link Throwable#addSuppressed}.
 */
final class DirectSuppression extends SuppressionStrategy
{
    @Override
    public final void addSuppressed(Throwable thrown, Throwable suppressed)
    {
        // Throwable.addSuppressed itself rejects self suppression and a null argument.
        thrown.addSuppressed(suppressed);
    }
}
