/* Stand-in for Play services' Preconditions: the checks the code calls. */
package com.google.android.gms.common.internal;

public final class Preconditions {

    /** checkNotNull */
    public static <T> T OooOO0O(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** checkNotNull with a message */
    public static <T> T OooOO0o(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** checkState without a message */
    public static void OooOOO0(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** checkState */
    public static void OooOOO(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    /** checkNotEmpty */
    public static String OooO0oO(String string) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }
}
