/* Stand-in for the SDK's ad base: the ad JSON with typed reads, its zone, size, type and source. */
package com.applovin.impl.sdk;

import android.graphics.Color;

import com.applovin.impl.sdk.ad.AdFormat;
import com.applovin.impl.sdk.ad.AdZone;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import org.json.JSONObject;

public abstract class AppLovinAdBase implements AppLovinAd {

    protected final JSONObject adObject;
    protected final JSONObject fullResponse;
    protected final Object adObjectLock = new Object();
    protected final Object fullResponseLock = new Object();
    protected final CoreSdk sdk;

    private final AdFormat source;
    private final long createdAtMillis;

    protected AppLovinAdBase(JSONObject adObject, JSONObject fullResponse, AdFormat source, CoreSdk sdk) {
        if (adObject == null) {
            throw new IllegalArgumentException("No ad object specified");
        }
        if (fullResponse == null) {
            throw new IllegalArgumentException("No response specified");
        }
        this.adObject = adObject;
        this.fullResponse = fullResponse;
        this.source = source;
        this.sdk = sdk;
        this.createdAtMillis = System.currentTimeMillis();
    }

    protected String getStringFromAdObject(String key, String defaultValue) {
        synchronized (adObjectLock) {
            return JsonUtils.getString(adObject, key, defaultValue);
        }
    }

    protected boolean getBooleanFromAdObject(String key, Boolean defaultValue) {
        synchronized (adObjectLock) {
            return JsonUtils.getBoolean(adObject, key, defaultValue);
        }
    }

    protected int getIntFromAdObject(String key, int defaultValue) {
        synchronized (adObjectLock) {
            return JsonUtils.getInt(adObject, key, defaultValue);
        }
    }

    protected long getLongFromAdObject(String key, long defaultValue) {
        synchronized (adObjectLock) {
            return JsonUtils.getLong(adObject, key, defaultValue);
        }
    }

    protected float getFloatFromAdObject(String key, float defaultValue) {
        synchronized (adObjectLock) {
            return JsonUtils.getFloat(adObject, key, defaultValue);
        }
    }

    protected JSONObject getJsonObjectFromAdObject(String key, JSONObject defaultValue) {
        synchronized (adObjectLock) {
            return JsonUtils.getJSONObject(adObject, key, defaultValue);
        }
    }

    protected String getStringFromFullResponse(String key, String defaultValue) {
        synchronized (fullResponseLock) {
            return JsonUtils.getString(fullResponse, key, defaultValue);
        }
    }

    /** A colour given as "#AARRGGBB"/"#RRGGBB" text or as an int. */
    protected int getColorFromAdObject(String key, int defaultValue) {
        String text = getStringFromAdObject(key, null);
        if (text == null) {
            return defaultValue;
        }
        try {
            return text.startsWith("#") ? Color.parseColor(text) : Integer.parseInt(text);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    public String getClCode() {
        return getStringFromAdObject("clcode", "");
    }

    @Override
    public long getAdIdNumber() {
        return adObject.optLong("ad_id", -1);
    }

    public AdZone getAdZone() {
        String zoneId = getStringFromAdObject("zone_id", null);
        return zoneId != null ? AdZone.forId(zoneId) : AdZone.forSizeAndType(getSize(), getType());
    }

    @Override
    public String getZoneId() {
        return getStringFromAdObject("zone_id", null);
    }

    @Override
    public AppLovinAdSize getSize() {
        AppLovinAdSize size = AppLovinAdSize.fromString(getStringFromAdObject("ad_size", null));
        return size != null ? size : AppLovinAdSize.INTERSTITIAL;
    }

    @Override
    public AppLovinAdType getType() {
        return AppLovinAdType.fromString(getStringFromAdObject("ad_type", null));
    }

    public AdFormat getSource() {
        return source;
    }

    @Override
    public boolean isVideoAd() {
        return hasVideoUrl();
    }

    public boolean hasVideoUrl() {
        return false;
    }

    /** Whether the ad has been shown once; nothing here marks an ad as shown, so never. */
    public boolean hasShown() {
        return false;
    }

    public long getCreatedAtMillis() {
        return createdAtMillis;
    }

    /** The placeholder ad shown to listeners in place of this one; none here. */
    public AppLovinAd getDummyAd() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppLovinAdBase)) return false;
        AppLovinAdBase other = (AppLovinAdBase) o;
        return getAdIdNumber() == other.getAdIdNumber() && source == other.source;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getAdIdNumber());
    }
}
