package com.anchorfree.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * Per-instance SDK settings, stored as JSON next to the client info; for now only the thread on
 * which callbacks are delivered.
 */
public class UnifiedSDKConfig {

    @SerializedName("callbackMode")
    private final CallbackMode mode;

    UnifiedSDKConfig(UnifiedSDKConfigBuilder builder) {
        this.mode = builder.callbackMode;
    }

    public static UnifiedSDKConfigBuilder newBuilder() {
        return new UnifiedSDKConfigBuilder();
    }

    public CallbackMode getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return "UnifiedSDKConfig{mode=" + mode + '}';
    }

    /**
     * UI: callbacks on the main thread; BACKGROUND: on a background pool; BINDER: on the thread
     * that delivered the result.
     */
    public enum CallbackMode {
        UI,
        BACKGROUND,
        BINDER
    }
}
