/* Stand-in for the ad SDK's video render view: the view a video frame is drawn into. */
package com.bytedance.sdk.openadsdk.core.video.renderview;

public interface RenderView {
}
