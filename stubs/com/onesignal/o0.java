/* Stand-in for OneSignal's OneSignal facade (obfuscated as o0): initWithContext and setAppId record their values; no network. */
package com.onesignal;

import android.content.Context;

public class o0 {

    private static volatile Context appContext;
    private static volatile String appId;

    /** initWithContext */
    public static void o00000Oo(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** setAppId */
    public static void o000O0(String newAppId) {
        appId = newAppId;
    }
}
