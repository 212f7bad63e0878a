/* Stand-in for the ad SDK's JS bridge log: debug lines and reported errors. */
package com.bytedance.sdk.openadsdk.jsbridge.core;

import android.util.Log;

final class JsLog {
    private static final String TAG = "JsBridge";
    private static volatile boolean debug;

    private JsLog() {
    }

    static void setDebug(boolean enabled) {
        debug = enabled;
    }

    static void log(String msg) {
        if (debug) Log.d(TAG, msg);
    }

    static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
