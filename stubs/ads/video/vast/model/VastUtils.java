/* Stand-in for the VAST helpers: fills the tracker URL macros and hands the URLs to the SDK's postback queue. */
package ads.video.vast.model;

import android.net.Uri;

import ads.vast.model.VastAd;

import com.applovin.impl.sdk.CoreSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

public final class VastUtils {

    private static final Random RANDOM = new Random();

    private VastUtils() {
    }

    /** Returns the URLs sent for these trackers, with [CONTENTPLAYHEAD], [ASSETURI], [ERRORCODE] and [CACHEBUSTING] filled in. */
    public static List<String> fireTrackers(Set<VastTracker> trackers, long playheadSeconds, Uri assetUri, TrackingReason reason, CoreSdk sdk) {
        List<String> urls = new ArrayList<>();
        if (trackers == null) {
            return urls;
        }
        for (VastTracker tracker : trackers) {
            String url = tracker.getUri();
            if (url == null || url.isEmpty()) {
                continue;
            }
            url = url.replace("[CONTENTPLAYHEAD]", formatPlayhead(playheadSeconds))
                    .replace("[ASSETURI]", assetUri != null ? Uri.encode(assetUri.toString()) : "")
                    .replace("[ERRORCODE]", reason != null ? reason.getErrorCode() : "")
                    .replace("[CACHEBUSTING]", String.format(Locale.US, "%08d", RANDOM.nextInt(100000000)));
            urls.add(url);
            if (sdk != null) {
                sdk.getPostbackManager().dispatchPostback(url);
            }
        }
        return urls;
    }

    public static boolean hasValidCompanionAd(VastAd ad) {
        return ad != null && ad.getCompanionAd() != null;
    }

    private static String formatPlayhead(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d.000", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
