/* Stand-in for the ad SDK's video host: the layout a video event comes from. */
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

public interface NativeVideoHost {
}
