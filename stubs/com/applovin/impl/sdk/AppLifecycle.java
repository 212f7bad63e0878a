/* Stand-in for the SDK's loaded-ad store: nothing stores loaded ads, so no zone has one. */
package com.applovin.impl.sdk;

import com.applovin.impl.sdk.ad.AdZone;
import com.applovin.sdk.AppLovinAd;

public class AppLifecycle {

    public AppLifecycle(CoreSdk sdk) {
    }

    public AppLovinAd getAdForZone(AdZone zone) {
        return null;
    }
}
