package app.util.base;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Package-private class that caches lists of suppressed exceptions, keyed weakly by throwable identity.
 */
final class ThrowableCache
{
    /**
     * Keys hold throwables weakly, so an entry does not keep its throwable alive; the lists hold
     * suppressed throwables strongly.
     */
    private final ConcurrentHashMap<ThrowableReference, List<Throwable>> exceptionsByReference = new ConcurrentHashMap<>(16, 0.75f, 10);
    private final ReferenceQueue<Throwable>                             referenceQueue          = new ReferenceQueue<>();

    /**
     * Returns a list of suppressed exceptions for this throwable, creating it if absent when
     * createIfAbsent is set; otherwise an absent list gives null.
     * <p>
     * One can add suppressed exceptions to the returned list.
     */
    public final List<Throwable> getSuppressedList(Throwable throwable, boolean createIfAbsent)
    {
        Reference<? extends Throwable> ref;

        // Drops entries whose throwable was collected. This works because a cleared key keeps its
        // hash and equals itself.
        while ((ref = this.referenceQueue.poll()) != null) {
            this.exceptionsByReference.remove(ref);
        }

        // Retrieving the list from the exceptionByReference map
        ThrowableReference throwableRef = new ThrowableReference(throwable, null);
        // This lookup key is not registered with the queue; only keys stored in the map are. A
        // null throwable throws NullPointerException here.
        List<Throwable> list = this.exceptionsByReference.get(throwableRef);

        if (list != null) {
            return list;
        }
        if (!createIfAbsent) {
            return null;
        }
        // Creating a Vector in the exceptionByReference map
        list = new Vector<>(2);
        // Vector methods are synchronized, so callers add to the returned list without their own
        // locking.
        ThrowableReference newRef = new ThrowableReference(throwable, this.referenceQueue);
        // If another thread stored a list first, putIfAbsent returns it and this new list is
        // discarded.
        List<Throwable> usableList = this.exceptionsByReference.putIfAbsent(newRef, list);

        if (usableList == null) {
            return list;
        }
        return usableList;
    }
}
