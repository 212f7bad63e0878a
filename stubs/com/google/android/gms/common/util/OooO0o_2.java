/* Stand-in for Play services' Clock interface (obfuscated as OooO0o_2): the two readings the code takes. */
package com.google.android.gms.common.util;

public interface OooO0o_2 {
    /** Wall-clock time in milliseconds. */
    long OooO00o();

    /** Monotonic time in nanoseconds. */
    long OooO0O0();
}
