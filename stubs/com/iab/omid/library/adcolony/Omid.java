/* Stand-in for the OMID SDK entry point: remembers that it was activated. */
package com.iab.omid.library.adcolony;

import android.content.Context;

public final class Omid {
    private static boolean active;

    public static void activate(Context applicationContext) {
        if (applicationContext == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
        active = true;
    }
}
