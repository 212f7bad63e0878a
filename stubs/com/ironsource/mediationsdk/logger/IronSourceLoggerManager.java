/* Stand-in for IronSource's IronSourceLoggerManager: hands out the one shared logger. */
package com.ironsource.mediationsdk.logger;

public class IronSourceLoggerManager extends IronSourceLogger {

    private static final IronSourceLoggerManager instance = new IronSourceLoggerManager();

    public static IronSourceLoggerManager getLogger() {
        return instance;
    }
}
