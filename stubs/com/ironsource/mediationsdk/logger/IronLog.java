/* Stand-in for IronSource's IronLog: log channels that write to the Android log. */
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    INTERNAL,
    EVENT;

    public void verbose(String message) {
        Log.v(name(), String.valueOf(message));
    }

    public void warning(String message) {
        Log.w(name(), String.valueOf(message));
    }

    public void error(String message) {
        Log.e(name(), String.valueOf(message));
    }
}
