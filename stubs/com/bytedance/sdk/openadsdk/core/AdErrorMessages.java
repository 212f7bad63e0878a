/* Stand-in for the ad SDK's error texts: the message for a load error code. */
package com.bytedance.sdk.openadsdk.core;

public final class AdErrorMessages {
    private AdErrorMessages() {
    }

    public static String getMessage(int code) {
        switch (code) {
            case -3:
                return "No ad was returned";
            case -4:
                return "The ad has no usable content";
            case -5:
                return "The ad could not be loaded";
            case -6:
                return "The ad could not be rendered";
            default:
                return "Ad error " + code;
        }
    }
}
