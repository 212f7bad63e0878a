/* Stand-in for the SDK's ad-caching options: the priority a cache task runs with. */
package com.applovin.impl.sdk;

public class AdCacheOptions {

    public enum CachePriority {
        CACHING_INTERSTITIAL,
        CACHING_INCENTIVIZED,
        CACHING_OTHER
    }

    public AdCacheOptions(CoreSdk sdk) {
    }
}
