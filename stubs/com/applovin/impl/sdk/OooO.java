/* Stand-in for the SDK's postback and ad-statistics helpers: a postback keeps only its URL. */
package com.applovin.impl.sdk;

import com.applovin.impl.sdk.ad.BaseDirectAd;

import java.util.Map;

public final class OooO {

    private OooO() {
    }

    /** One postback: the URL to send; the headers it is given are not kept, as nothing reads them. */
    public static class OooO0OO {

        private final String url;

        public OooO0OO(String url, Map<String, String> headers) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /** Per-ad statistics, written to the SDK log. */
    public static final class OooOO0 {

        private OooOO0() {
        }

        /** Marks the ad as cached. */
        public static void OooO0Oo(BaseDirectAd ad, CoreSdk sdk) {
            sdk.getLogger().debug("AdStats", "Ad #" + ad.getAdIdNumber() + " cached");
        }

        /** Records how long the ad took from creation to cached. */
        public static void OooO0OO(long elapsedMillis, BaseDirectAd ad, CoreSdk sdk) {
            sdk.getLogger().debug("AdStats", "Ad #" + ad.getAdIdNumber() + " cached after " + elapsedMillis + " ms");
        }
    }
}
