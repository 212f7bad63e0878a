/* Stand-in for the ad SDK's cross-process tracking bridge: with multi-process off there is no other process, so calls are only logged. */
package com.bytedance.sdk.openadsdk.multipro.bridge;

import android.util.Log;

import java.util.List;

public final class TrackUrlBridge {

    private static final String TAG = "TrackUrlBridge";

    private TrackUrlBridge() {
    }

    public static void sendTrackUrls(List<String> urls) {
        Log.d(TAG, "no tracking process to forward " + (urls == null ? 0 : urls.size()) + " urls to");
    }

    public static void sendStoredTrackUrls() {
        Log.d(TAG, "no tracking process to resend stored urls");
    }
}
