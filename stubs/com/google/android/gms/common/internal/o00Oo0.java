/* Stand-in for Play services' Preconditions (obfuscated as o00Oo0): the checks the code calls. */
package com.google.android.gms.common.internal;

public final class o00Oo0 {

    /** checkNotNull */
    public static <T> T OooOO0O(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
