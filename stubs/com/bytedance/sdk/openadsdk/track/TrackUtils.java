/* Stand-in for the ad SDK's tracking helpers: the tracking URLs of an ad event, ready to send. */
package com.bytedance.sdk.openadsdk.track;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdMaterial;

import java.util.ArrayList;
import java.util.List;

public final class TrackUtils {
    private TrackUtils() {
    }

    /** The non-empty http(s) URLs of the list, in order. */
    public static List<String> buildEvents(List<String> urls, boolean replacePlaceholders, AdMaterial material) {
        List<String> out = new ArrayList<>();
        if (urls == null) return out;
        for (String url : urls) {
            if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                out.add(url);
            }
        }
        return out;
    }
}
