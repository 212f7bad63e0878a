/*
 * Holds the static error-logging method that ErrorLogSink.DEFAULT forwards to.
 */
package app.util.task;

public final class LogUtil {

    public static void logError(String tag, String message, Throwable t) {
    }
}
