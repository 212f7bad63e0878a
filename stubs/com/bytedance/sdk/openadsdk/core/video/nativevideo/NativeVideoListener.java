/* Stand-in for the ad SDK's native video listener: the controller contract plus its playback and progress callbacks. */
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

public interface NativeVideoListener extends NativeVideoController {
    interface PlayCallback {
        void onTimeout();

        void onProgressUpdate(long current, long duration);

        void onBufferEnd(long costTime, int percent);

        void onPlayCompleted(long time, int percent);
    }

    interface ProgressListener {
    }
}
