/* Stand-in for the ad SDK's ad event logger: no log server is configured, so events are only logged locally. */
package com.bytedance.sdk.openadsdk.event;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.core.AdMaterial;

import java.util.Map;

public final class AdEventLogger {

    private static final String TAG = "AdEventLogger";

    private AdEventLogger() {
    }

    public static void logPrepare(AdMaterial material) {
        Log.d(TAG, "prepare");
    }

    public static void logShow(Context context, AdMaterial material, String adType, Map<String, Object> extra) {
        Log.d(TAG, "show " + adType);
    }

    public static void logDislike(Context context, AdMaterial material, String adType) {
        Log.d(TAG, "dislike " + adType);
    }

    public static void logLoadDuration(AdMaterial material, String adType, long durationMs) {
        Log.d(TAG, "load " + adType + " in " + durationMs + " ms");
    }

    public static void logBannerReady(AdMaterial material) {
        Log.d(TAG, "banner ready");
    }

    public static void logBannerShow(Context context, AdMaterial material, String adType, Map<String, Object> extra) {
        Log.d(TAG, "banner show " + adType);
    }

    public static void logBannerLoad(Context context, AdMaterial material, String adType, long requestStartTime) {
        Log.d(TAG, "banner load " + adType + " in " + (System.currentTimeMillis() - requestStartTime) + " ms");
    }

    public static void logBidBannerLoad(AdMaterial material, String adType, long durationMs) {
        Log.d(TAG, "bid banner load " + adType + " in " + durationMs + " ms");
    }
}
