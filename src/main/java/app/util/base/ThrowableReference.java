package app.util.base;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Weak reference with equality comparisons based on the reference identity.
 */
final class ThrowableReference extends WeakReference<Throwable>
{
    /**
     * Hash code is based on the identity of the referent.
     */
    private final int identityHash;

    /**
     * Constructs a new instance of {@link WeakReference}.
     *
     * @param referent referent
     * @param queue    reference queue
     */
    public ThrowableReference(Throwable referent, ReferenceQueue<Throwable> queue)
    {
        super(referent, queue);
        Objects.requireNonNull(referent, "The referent cannot be null");
        // The hash is captured now so that it stays the same after the referent is collected and
        // get() returns null.
        identityHash = System.identityHashCode(referent);
    }

    @Override
    public final boolean equals(Object obj)
    {
        // Exact class match, so no subclass instance ever compares equal.
        if (obj == null || obj.getClass() != ThrowableReference.class) {
            return false;
        }
        // This lets a cleared reference still equal itself, which removing a cleared key from a
        // map depends on.
        if (this == obj) {
            return true;
        }
        ThrowableReference that = (ThrowableReference) obj;
        // Referents are compared by identity, not equals(). The hash comparison is cheap and runs
        // first.
        return ((this.identityHash == that.identityHash) && (this.get() == that.get()));
    }

    @Override
    public final int hashCode()
    {
        return identityHash;
    }
}
