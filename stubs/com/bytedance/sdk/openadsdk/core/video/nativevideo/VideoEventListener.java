/* Stand-in for the ad SDK's video layout events: surfaces, taps and seek-bar moves reported by a video layout. */
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.widget.VideoProgressHelper;

public interface VideoEventListener extends VideoProgressHelper.VideoStateListener {
    void onSurfaceCreated(NativeVideoHost host, SurfaceHolder holder);

    void onSurfaceChanged(NativeVideoHost host, SurfaceHolder holder, int format, int width, int height);

    void onSurfaceDestroyed(NativeVideoHost host, SurfaceHolder holder);

    void onSurfaceTextureAvailable(NativeVideoHost host, SurfaceTexture surface);

    void onSurfaceTextureDestroyed(NativeVideoHost host, SurfaceTexture surface);

    void onClickPlay(NativeVideoHost host, View view);

    void onPlayButtonClick(NativeVideoHost host, View view);

    void onClickCover(NativeVideoHost host, View view);

    void onClickPlayerView(NativeVideoHost host, View view, boolean isNeedPlay);

    void onTouchVideo(NativeVideoHost host, View view);

    void onVideoAreaClick(NativeVideoHost host, View view, boolean showControls, boolean animate);

    void onLayoutVisibilityChanged(NativeVideoHost host, View view, boolean visible, boolean showControls);

    void onVideoStop(NativeVideoHost host, int stopReason);

    void onCloseClick(NativeVideoHost host, View view);

    void onBackClick(NativeVideoHost host, View view);

    void onFullScreenBackClick(NativeVideoHost host, View view);

    void onRetryClick(NativeVideoHost host, View view);

    void onFullscreenClick(NativeVideoHost host, View view);

    void onFullScreenClick(NativeVideoHost host, View view);

    void onSeekBarProgress(NativeVideoHost host, int progress, boolean fromUser);

    void onProgressChanged(NativeVideoHost host, int progress, boolean fromUser);

    void onStartTrackingTouch(NativeVideoHost host, int progress);

    void onStopTrackingTouch(NativeVideoHost host, int progress);

    void onSeekChanged(NativeVideoHost host, int seekTo);
}
