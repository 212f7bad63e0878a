/* Stand-in for the SDK's publisher settings: verbose logging, mute and the crash-handler switch. */
package com.applovin.sdk;

public class AppLovinSdkSettings {

    private boolean verboseLogging;
    private boolean muted;
    private boolean exceptionHandlerEnabled = true;
    private boolean requiresActivityContext;

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isExceptionHandlerEnabled() {
        return exceptionHandlerEnabled;
    }

    /** Whether adapters need the SDK initialized with an Activity rather than an application context. */
    public boolean requiresActivityContext() {
        return requiresActivityContext;
    }
}
