/* Stand-in for the ad SDK's global SDK switch: reporting and tracking run only while it is on; nothing turns it off, so it is always on. */
package com.bytedance.sdk.openadsdk.core.request;

public final class FeatureSwitch {

    private FeatureSwitch() {
    }

    public static boolean isEnabled() {
        return true;
    }
}
