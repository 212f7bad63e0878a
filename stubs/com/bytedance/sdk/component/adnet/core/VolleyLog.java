/* Stand-in for the ad SDK's network library log (Volley-like): writes to the Android log. */
package com.bytedance.sdk.component.adnet.core;

import android.util.Log;

import java.util.Locale;

public final class VolleyLog {
    private static final String TAG = "AdNet";

    private VolleyLog() {
    }

    /** Debug message with String.format arguments. */
    public static void d(String format, Object... args) {
        Log.d(TAG, args == null || args.length == 0 ? format : String.format(Locale.US, format, args));
    }

    /** Error message with its cause. */
    public static void e(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }
}
