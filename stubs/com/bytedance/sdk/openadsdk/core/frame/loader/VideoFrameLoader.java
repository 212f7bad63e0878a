/* Stand-in for the ad SDK's video frame loader: reads a frame of a local video file in the background (remote URLs are not fetched). */
package com.bytedance.sdk.openadsdk.core.frame.loader;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

public final class VideoFrameLoader {
    private VideoFrameLoader() {
    }

    /** Calls back on the main thread with the frame at timeSeconds, or null; remote URLs give null. */
    public static void loadFrame(final long timeSeconds, final String url, final FrameCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (url == null || url.contains("://") && !url.startsWith("file://")) {
            main.post(() -> callback.onFrameLoaded(null));
            return;
        }
        new Thread(() -> {
            Bitmap frame = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(url.startsWith("file://") ? url.substring(7) : url);
                frame = retriever.getFrameAtTime(timeSeconds * 1000000L);
            } catch (Exception ignored) {
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            final Bitmap result = frame;
            main.post(() -> callback.onFrameLoaded(result));
        }, "video-frame").start();
    }

    public interface FrameCallback {
        void onFrameLoaded(Bitmap bitmap);
    }
}
