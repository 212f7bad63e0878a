/* Stand-in for the ad SDK's resource-update logger: writes to the Android log. */
package com.bytedance.sdk.openadsdk.gecko.core.log;

import android.util.Log;

public final class GeckoLogger {

    private GeckoLogger() {
    }

    public static void debug(String tag, Object... messages) {
        StringBuilder sb = new StringBuilder();
        for (Object m : messages) {
            sb.append(m);
        }
        Log.d(tag, sb.toString());
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
