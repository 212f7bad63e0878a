/* Stand-in for the SDK's per-format zone controller: keeps the format's zones and logs ad events and zone errors. */
package com.applovin.impl.sdk.ad;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AdController {

    private final MaxAdFormat format;
    private final CoreSdk sdk;
    private final List<AdZone> zones = new ArrayList<>();

    public AdController(MaxAdFormat format, CoreSdk sdk) {
        this.format = format;
        this.sdk = sdk;
    }

    public synchronized void setZones(Collection<AdZone> zones) {
        this.zones.clear();
        this.zones.addAll(zones);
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
