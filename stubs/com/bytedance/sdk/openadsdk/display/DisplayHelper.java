/* Stand-in for the ad SDK's display setup: the display helpers need no setup here, so init does nothing. */
package com.bytedance.sdk.openadsdk.display;

public final class DisplayHelper {

    private DisplayHelper() {
    }

    public static void init() {
    }
}
