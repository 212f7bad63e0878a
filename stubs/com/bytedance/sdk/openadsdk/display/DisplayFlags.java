/* Stand-in for the ad SDK's display switch: show checks run while it is on (on by default). */
package com.bytedance.sdk.openadsdk.display;

public final class DisplayFlags {

    private static volatile boolean enabled = true;

    private DisplayFlags() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
