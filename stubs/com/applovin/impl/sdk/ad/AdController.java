/* Stand-in for the SDK's per-format zone controller: takes the format's zones without keeping them, and logs ad events and zone errors. */
package com.applovin.impl.sdk.ad;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.mediation.MaxAdFormat;

import java.util.Collection;

public class AdController {

    private final MaxAdFormat format;
    private final CoreSdk sdk;

    public AdController(MaxAdFormat format, CoreSdk sdk) {
        this.format = format;
        this.sdk = sdk;
    }

    public void setZones(Collection<AdZone> zones) {
    }

    public void handleAdEvent(AppLovinAdBase ad, boolean wasFullyLoaded, boolean wasEnqueued) {
        sdk.getLogger().debug("AdController", format + " ad #" + ad.getAdIdNumber() + " loaded=" + wasFullyLoaded + " enqueued=" + wasEnqueued);
    }

    public void handleZoneError(AdZone zone, boolean wasEnqueued, int errorCode) {
        reportZoneError(zone, errorCode, sdk);
    }

    public void handleAdDismissed() {
        sdk.getLogger().debug("AdController", format + " ad dismissed");
    }

    public static void reportZoneError(AdZone zone, int errorCode, CoreSdk sdk) {
        sdk.getLogger().warnMessage("AdController", "Zone " + zone + " failed with error " + errorCode);
    }
}
