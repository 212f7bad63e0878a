package app.util.base;

import java.util.Objects;

import org.checkerframework.checker.nullness.compatqual.NonNullDecl;

/**
 * Static convenience methods that help a method or constructor check whether it was invoked correctly. 
 *
 */
public final class Preconditions
{
    /**
     *
     * @param <T> the type
     * @param reference an object reference
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    @NonNullDecl
    public static <T> T requireNonNull(@NonNullDecl T reference)
    {
        // Returns the argument itself, so the check fits inside an assignment, e.g. this.x =
        // requireNonNull(x).
        return Objects.requireNonNull(reference);
    }
}
