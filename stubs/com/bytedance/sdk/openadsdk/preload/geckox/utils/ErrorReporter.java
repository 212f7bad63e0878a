/* Stand-in for the ad SDK's error reporter: writes the error to the Android log. */
package com.bytedance.sdk.openadsdk.preload.geckox.utils;

import android.util.Log;

public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable t) {
        Log.e("ErrorReporter", "reported error", t);
    }
}
