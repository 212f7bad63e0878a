/* Stand-in for the ad SDK's global SDK switch: reporting and tracking run only while it is on (on by default). */
package com.bytedance.sdk.openadsdk.core.request;

public final class FeatureSwitch {

    private static volatile boolean enabled = true;

    private FeatureSwitch() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
