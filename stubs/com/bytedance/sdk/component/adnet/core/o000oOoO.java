/* Stand-in for the ad SDK's network library log (obfuscated as o000oOoO): writes to the Android log. */
package com.bytedance.sdk.component.adnet.core;

import android.util.Log;

import java.util.Locale;

public final class o000oOoO {
    private static final String TAG = "AdNet";

    private o000oOoO() {
    }

    /** Debug message with String.format arguments. */
    public static void OooO0Oo(String format, Object... args) {
        Log.d(TAG, args == null || args.length == 0 ? format : String.format(Locale.US, format, args));
    }

    /** Error message with its cause. */
    public static void OooO0O0(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }
}
