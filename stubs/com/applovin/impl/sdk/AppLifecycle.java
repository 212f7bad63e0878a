/* Stand-in for the SDK's loaded-ad store: the last ad loaded for each zone. */
package com.applovin.impl.sdk;

import com.applovin.impl.sdk.ad.AdZone;
import com.applovin.sdk.AppLovinAd;

import java.util.HashMap;
import java.util.Map;

public class AppLifecycle {

    private final Map<AdZone, AppLovinAd> adsByZone = new HashMap<>();

    public AppLifecycle(CoreSdk sdk) {
    }

    public synchronized AppLovinAd getAdForZone(AdZone zone) {
        return adsByZone.get(zone);
    }
}
