/* Stand-in for the ad SDK's click helpers: whether the video area of an ad takes clicks. */
package com.bytedance.sdk.openadsdk.util;

import com.bytedance.sdk.openadsdk.core.AdMaterial;

public final class AdClickUtils {
    private AdClickUtils() {
    }

    /** True unless the ad's click area turns the video area off. */
    public static boolean canVideoClick(AdMaterial material) {
        return material != null && (material.getClickArea() == null || material.getClickArea().clickVideoArea);
    }
}
