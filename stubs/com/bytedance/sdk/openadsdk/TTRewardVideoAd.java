/* Stand-in for the ad SDK's rewarded video ad interface: holds its interaction listener type. */
package com.bytedance.sdk.openadsdk;

public interface TTRewardVideoAd {

    interface RewardAdInteractionListener {
    }
}
