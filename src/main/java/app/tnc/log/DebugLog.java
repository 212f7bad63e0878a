/*
 * Prints info messages to the Android log only after enable() has been called. enable also sets
 * the level to DEBUG, and setLevel can raise it above INFO to silence info output.
 */
package app.tnc.log;

import android.util.Log;

public class DebugLog {

    private static int level = Log.INFO;
    private static boolean enabled;

    public static void enable() {
        enabled = true;
        setLevel(Log.DEBUG);
    }

    public static void setLevel(int level) {
        DebugLog.level = level;
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            if (msg == null) {
                return;
            }
            if (level <= Log.INFO) {
                Log.i(tag, msg);
            }
        }
    }
}
