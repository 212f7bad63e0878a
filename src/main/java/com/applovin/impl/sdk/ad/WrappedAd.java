/*
 * Presents a zone-bound ad placeholder whose identity and metadata follow the real ad once one is
 * available. resolveAd prefers an ad set through setLoadedAd and otherwise asks the SDK's app
 * lifecycle for the zone's ad. The overridden getters, equals and hashCode go through it, falling
 * back to the stored zone, zero, UNKNOWN or the superclass when nothing resolves. The base is
 * built from two empty JSON objects, so ad data comes only from the resolved ad.
 */
package com.applovin.impl.sdk.ad;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import org.json.JSONObject;

public final class WrappedAd extends AppLovinAdBase {

    private final AdZone zone;
    /**
     * Null until setLoadedAd is called; while null, each resolveAd call queries the SDK again.
     */
    private AppLovinAd loadedAd;

    public WrappedAd(AdZone zone, CoreSdk sdk) {
        super(new JSONObject(), new JSONObject(), AdFormat.UNKNOWN, sdk);
        this.zone = zone;
    }

    private AppLovinAd loadAdFromSdk() {
        return sdk.getAppLifecycle().getAdForZone(zone);
    }

    private String getValidZoneId() {
        AdZone z = getAdZone();
        // The default zone yields null, so toString prints zoneId='null' for it.
        return (z != null && !z.isDefaultZone()) ? z.getId() : null;
    }

    public AppLovinAd getLoadedAd() {
        return loadedAd;
    }

    public void setLoadedAd(AppLovinAd loadedAd) {
        this.loadedAd = loadedAd;
    }

    // Falls back to the SDK's ad for this zone when no ad has been set.
    public AppLovinAd resolveAd() {
        return loadedAd != null ? loadedAd : loadAdFromSdk();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        AppLovinAd resolved = resolveAd();
        // Once an ad resolves, both equality and hashCode come from that ad, which keeps the two
        // consistent with each other.
        return resolved != null ? resolved.equals(obj) : super.equals(obj);
    }

    @Override
    public long getAdIdNumber() {
        AppLovinAd resolved = resolveAd();
        return resolved != null ? resolved.getAdIdNumber() : 0;
    }

    @Override
    public AdZone getAdZone() {
        AppLovinAdBase resolved = (AppLovinAdBase) resolveAd();
        // With no ad resolved, the zone given to the constructor is used, and getSize and getType
        // read from it.
        return resolved != null ? resolved.getAdZone() : zone;
    }

    @Override
    public long getCreatedAtMillis() {
        AppLovinAd resolved = resolveAd();
        // Only AppLovinAdBase instances carry a creation time; any other resolved ad gives 0.
        return (resolved instanceof AppLovinAdBase) ? ((AppLovinAdBase) resolved).getCreatedAtMillis() : 0;
    }

    @Override
    public AppLovinAdSize getSize() {
        return getAdZone().getAdSize();
    }

    @Override
    public AdFormat getSource() {
        AppLovinAdBase resolved = (AppLovinAdBase) resolveAd();
        return resolved != null ? resolved.getSource() : AdFormat.UNKNOWN;
    }

    @Override
    public AppLovinAdType getType() {
        return getAdZone().getAdType();
    }

    @Override
    public String getZoneId() {
        // Reads the constructor's zone directly rather than the resolved ad's zone.
        return zone.isDefaultZone() ? null : zone.getId();
    }

    @Override
    public int hashCode() {
        AppLovinAd resolved = resolveAd();
        return resolved != null ? resolved.hashCode() : super.hashCode();
    }

    @Override
    public boolean isVideoAd() {
        AppLovinAd resolved = resolveAd();
        return resolved != null && resolved.isVideoAd();
    }

    @Override
    public String toString() {
        return "AppLovinAd{ #" + getAdIdNumber()
                + ", adType=" + getType()
                + ", adSize=" + getSize()
                + ", zoneId='" + getValidZoneId() + "'" + '}';
    }
}
