/* Stand-in for the ad SDK's video layout contract: a video host with layout flags and the end-card, completion and release hooks. */
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

public interface IVideoLayout extends NativeVideoHost {
    enum LayoutFlag {
        hideCloseBtn, hideBackBtn, alwayShowBackBtn, alwayShowMediaView, fixedSize
    }

    boolean isEndCardShown();

    void onPlayComplete();

    void onReleased();
}
