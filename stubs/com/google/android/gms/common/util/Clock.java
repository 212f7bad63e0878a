/* Stand-in for Play services' Clock interface: the two readings the code takes. */
package com.google.android.gms.common.util;

public interface Clock {
    /** Wall-clock time in milliseconds. */
    long currentTimeMillis();

    /** Monotonic time in nanoseconds. */
    long nanoTime();
}
