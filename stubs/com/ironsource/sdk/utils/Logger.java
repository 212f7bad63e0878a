/* Stand-in for the web SDK's logger: info lines to the Android log. */
package com.ironsource.sdk.utils;

public class Logger {
    public static void i(String tag, String message) {
        android.util.Log.i(tag, String.valueOf(message));
    }
}
