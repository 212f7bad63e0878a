/* Stand-in for the ad SDK's display setup: marks the display helpers as initialised. */
package com.bytedance.sdk.openadsdk.display;

public final class DisplayHelper {

    private static volatile boolean initialized;

    private DisplayHelper() {
    }

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
