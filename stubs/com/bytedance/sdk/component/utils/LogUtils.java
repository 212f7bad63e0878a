/* Stand-in for the ad SDK's debug log switch: nothing enables debug output, so debug logging is off and d() writes nothing. */
package com.bytedance.sdk.component.utils;

public final class LogUtils {

    private LogUtils() {
    }

    public static boolean isDebug() {
        return false;
    }

    public static void d(String tag, String msg) {
    }
}
