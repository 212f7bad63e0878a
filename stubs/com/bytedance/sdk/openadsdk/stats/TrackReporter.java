/* Stand-in for the ad SDK's tracking-event reporter: no log server is configured, so events are only logged. */
package com.bytedance.sdk.openadsdk.stats;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.core.AdMaterial;

import java.util.Map;

public final class TrackReporter {

    private TrackReporter() {
    }

    public static void reportTrack(Context context, AdMaterial material, String tag, String label,
                                   Map<String, Object> extra) {
        Log.d("TrackReporter", "event " + label + " (" + tag + ") not uploaded: no log server");
    }
}
