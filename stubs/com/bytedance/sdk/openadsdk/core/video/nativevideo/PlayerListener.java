/* Stand-in for the ad SDK's player listener: told when the video enters or leaves full screen. */
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

public interface PlayerListener {
    void onFullscreenChanged(boolean fullscreen);
}
