/* Stand-in for the ad SDK's display switch: show checks run while it is on; nothing turns it off, so it is always on. */
package com.bytedance.sdk.openadsdk.display;

public final class DisplayFlags {

    private DisplayFlags() {
    }

    public static boolean isEnabled() {
        return true;
    }
}
