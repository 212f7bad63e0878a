/* Stand-in for the SDK's crash handler: registers SDK instances and, once enabled, chains to the previous handler. */
package com.applovin.impl.sdk;

import java.util.ArrayList;
import java.util.List;

public final class AppLovinExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final AppLovinExceptionHandler INSTANCE = new AppLovinExceptionHandler();

    private final List<CoreSdk> sdks = new ArrayList<>();
    private Thread.UncaughtExceptionHandler previous;
    private boolean enabled;

    public static AppLovinExceptionHandler shared() {
        return INSTANCE;
    }

    public synchronized void addSdk(CoreSdk sdk) {
        if (!sdks.contains(sdk)) {
            sdks.add(sdk);
        }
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
