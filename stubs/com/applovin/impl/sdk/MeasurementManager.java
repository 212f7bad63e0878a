/* Stand-in for the SDK's app-data cache: nothing records shown ads, so every zone's count is 0. */
package com.applovin.impl.sdk;

public class MeasurementManager {

    public MeasurementManager(CoreSdk sdk) {
    }

    public int getCountForZone(String zoneId) {
        return 0;
    }
}
