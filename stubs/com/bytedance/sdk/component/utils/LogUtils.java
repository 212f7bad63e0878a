/* Stand-in for the ad SDK's debug log switch: debug output goes to the Android log when enabled. */
package com.bytedance.sdk.component.utils;

import android.util.Log;

public final class LogUtils {

    private static volatile boolean debug;

    private LogUtils() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
