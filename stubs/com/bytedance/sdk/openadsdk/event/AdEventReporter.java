/* Stand-in for the ad SDK's ad event reporter: no log server is configured, so events are only logged. */
package com.bytedance.sdk.openadsdk.event;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.core.AdMaterial;

import java.util.Map;

public final class AdEventReporter {

    private static final String TAG = "AdEventReporter";

    private AdEventReporter() {
    }

    public static void reportBind(AdMaterial material) {
        Log.d(TAG, "bind");
    }

    public static void reportShow(Context context, AdMaterial material, String adType, Map<String, Object> extra) {
        Log.d(TAG, "show " + adType);
    }

    public static void reportShowDuration(String durationMillis, AdMaterial material, String adType) {
        Log.d(TAG, "show duration " + durationMillis + " ms, " + adType);
    }

    public static void reportEvent(Context context, AdMaterial material, String adType, String event, Map<String, Object> params) {
        Log.d(TAG, event + " " + adType + " " + params);
    }

    public static void reportLoadSuccess(Context context, AdMaterial material, String adUnitId, long loadStart) {
        Log.d(TAG, "load success " + adUnitId + " in " + (System.currentTimeMillis() - loadStart) + " ms");
    }

    public static void reportLoadTime(AdMaterial material, String adUnitId, long durationMs) {
        Log.d(TAG, "load time " + adUnitId + " " + durationMs + " ms");
    }
}
