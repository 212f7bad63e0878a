/* Stand-in for OneSignal's OneSignal facade: initWithContext and setAppId record their values; no network. */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    private static volatile Context appContext;
    private static volatile String appId;

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }
}
