/* Stand-in for the ad SDK's native video controller: a video controller that can retry, and the listener shapes for video load and playback events. */
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

public interface NativeVideoController extends VideoController {

    /** Starts the video again after a failed load. */
    void retry();

    interface VideoAdLoadListener {
        void notifyVideoLoad();

        void notifyVideoError(int errorCode, int extraCode);
    }

    interface VideoAdInteractionListener {
        void notifyVideoStart();

        void notifyVideoPaused();

        void notifyVideoContinue();

        void notifyProgress(long progress, long duration);

        void notifyVideoComplete();
    }
}
