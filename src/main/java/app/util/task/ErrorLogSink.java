/*
 * Destination for error logs; DEFAULT forwards each call to LogUtil.logError.
 */
package app.util.task;

public interface ErrorLogSink {

    void logError(String tag, String message, Throwable error);

    ErrorLogSink DEFAULT = LogUtil::logError;

}
