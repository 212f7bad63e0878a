/* Stand-in for the SDK's app-data cache: how many ads each zone has shown. */
package com.applovin.impl.sdk;

import java.util.HashMap;
import java.util.Map;

public class MeasurementManager {

    private final Map<String, Integer> countsByZone = new HashMap<>();

    public MeasurementManager(CoreSdk sdk) {
    }

    public synchronized int getCountForZone(String zoneId) {
        Integer count = countsByZone.get(zoneId);
        return count != null ? count : 0;
    }
}
