/* Stand-in for the ad SDK's full-screen video ad interface: holds its interaction listener type. */
package com.bytedance.sdk.openadsdk;

public interface TTFullScreenVideoAd {

    interface FullScreenVideoAdInteractionListener {
    }
}
