/* Stand-in for IronSource's IronSourceLogger: a tagged logger that writes to the Android log. */
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public class IronSourceLogger {

    public enum IronSourceTag {
        NATIVE
    }

    /** level: 0 verbose, 1 info, 2 warning, 3 and up error. */
    public void log(IronSourceTag tag, String message, int level) {
        int priority = level <= 0 ? Log.VERBOSE : level == 1 ? Log.INFO : level == 2 ? Log.WARN : Log.ERROR;
        Log.println(priority, String.valueOf(tag), String.valueOf(message));
    }
}
