/* Stand-in for the OMID SDK entry point: activation only checks the context. */
package com.iab.omid.library.adcolony;

import android.content.Context;

public final class Omid {
    public static void activate(Context applicationContext) {
        if (applicationContext == null) {
            throw new IllegalArgumentException("Application Context cannot be null");
        }
    }
}
