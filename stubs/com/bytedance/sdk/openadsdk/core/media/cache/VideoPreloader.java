/* Stand-in for the ad SDK's video preloader: checks whether a video is already in its cache dir (no downloader ships with the app). */
package com.bytedance.sdk.openadsdk.core.media.cache;

import android.util.Log;

import com.bytedance.sdk.openadsdk.cache.VideoPreload;

import java.io.File;

public final class VideoPreloader {
    private VideoPreloader() {
    }

    public static void preload(VideoPreload.Params params) {
        if (params == null || params.getCacheDir() == null || params.getFileHash() == null) {
            return;
        }
        boolean cached = new File(params.getCacheDir(), params.getFileHash()).exists();
        Log.d("VideoPreloader", (cached ? "cached: " : "not cached, not fetched: ") + params.getUrl());
    }
}
