/* Stand-in for the ad SDK's video interaction callback: a listener type kept by the ad session. */
package com.bytedance.sdk.openadsdk.ad.video.player.core.event.listener;

public interface InteractionCallback {
}
