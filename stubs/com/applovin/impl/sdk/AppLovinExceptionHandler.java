/* Stand-in for the SDK's crash handler: takes SDK instances without keeping them and, once enabled, logs and chains to the previous handler. */
package com.applovin.impl.sdk;

public final class AppLovinExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final AppLovinExceptionHandler INSTANCE = new AppLovinExceptionHandler();

    private Thread.UncaughtExceptionHandler previous;
    private boolean enabled;

    public static AppLovinExceptionHandler shared() {
        return INSTANCE;
    }

    public void addSdk(CoreSdk sdk) {
    }

    public synchronized void enable() {
        if (!enabled) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            enabled = true;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        SessionLogger.logError("AppLovinExceptionHandler", "Uncaught exception", error);
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
