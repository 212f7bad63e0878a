/* Stand-in for the SDK's per-ad statistics, written to the SDK log. */
package com.applovin.impl.sdk;

import com.applovin.impl.sdk.ad.BaseDirectAd;

public final class AdStats {

    private AdStats() {
    }

    /** Marks the ad as cached. */
    public static void onAdCached(BaseDirectAd ad, CoreSdk sdk) {
        sdk.getLogger().debug("AdStats", "Ad #" + ad.getAdIdNumber() + " cached");
    }

    /** Records how long the ad took from creation to cached. */
    public static void recordCachingTime(long elapsedMillis, BaseDirectAd ad, CoreSdk sdk) {
        sdk.getLogger().debug("AdStats", "Ad #" + ad.getAdIdNumber() + " cached after " + elapsedMillis + " ms");
    }
}
