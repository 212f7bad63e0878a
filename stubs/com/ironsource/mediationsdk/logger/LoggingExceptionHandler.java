/* Stand-in for IronSource's LoggingExceptionHandler: logs an exception that ended a thread. */
package com.ironsource.mediationsdk.logger;

public class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        IronLog.INTERNAL.error("Uncaught exception in " + thread.getName() + ": " + android.util.Log.getStackTraceString(throwable));
    }
}
