/* Stand-in for the device advertising id: the id and its limit-tracking flag. */
package com.applovin.impl.sdk.device;

public class AdvertisingIdInfo {

    private final String advertisingId;
    private final boolean limitAdTracking;

    public AdvertisingIdInfo(String advertisingId, boolean limitAdTracking) {
        this.advertisingId = advertisingId;
        this.limitAdTracking = limitAdTracking;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public boolean isLimitAdTracking() {
        return limitAdTracking;
    }
}
