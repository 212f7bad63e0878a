/* Stand-in for the Facebook SDK's FacebookSdk (obfuscated as OooOo00): sdkInitialize records the application context. */
package com.facebook;

import android.content.Context;

public final class OooOo00 {

    private static volatile boolean initialized;
    private static volatile Context applicationContext;

    private OooOo00() {
    }

    /** sdkInitialize */
    public static synchronized void OooOoo(Context context) {
        if (initialized) {
            return;
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        initialized = true;
    }
}
