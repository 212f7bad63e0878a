package com.adcolony.sdk;

import android.os.Bundle;

import java.util.HashMap;

/**
 * All state is static, so every caller shares one throttle. Times are whole seconds.
 */
class EventThrottle {
    // Last time a type 0 event was let through
    private static int lastTimestamp;
    // The zone IDs are keys to hashmaps that contain times and throttle counts
    private static HashMap<String, Integer> firstSeen = new HashMap<>();
    private static HashMap<String, Integer> counts = new HashMap<>();

    static boolean shouldThrottle(int type, Bundle inMessageBundle) {
        // type == 0 requires no message, simply a time check based on type(=requestinterval1)
        // type == 1 requires a message bundle with a zone id
        final int requestInterval1 = 5;
        // type == 1
        final int requestIntervalInc = 1;
        final int requestCountMax = 3;
                
        boolean throttle = true;
        int thisTimestamp = (int)(System.currentTimeMillis() / 1000L);
        int interval;

        switch (type) {
            // Type is zero then check timestamp for interval between events
            case 0:
                // lastTimestamp starts at 0, so the first type 0 call always passes; after that,
                // at most one call every 5 seconds passes.
                interval = thisTimestamp - lastTimestamp;
                if (interval >= requestInterval1) {
                    lastTimestamp = thisTimestamp;
                    throttle = false;
                }
                break;
            // Type is one, then count requests per zone within the interval
            case 1:
                if (inMessageBundle == null) {
                    return false;
                }
                // A missing zone_id gives a null key, so all such bundles share one entry.
                final String zoneId = inMessageBundle.getString("zone_id");
                // First time this zone was seen
                if (null == firstSeen.get(zoneId)) {
                    firstSeen.put(zoneId, thisTimestamp);
                }
                // Did we record the history for this zone
                if (null == counts.get(zoneId)) {
                    counts.put(zoneId, 0);
                }
                // The interval has passed: reset the state for this zone
                if ((thisTimestamp - firstSeen.get(zoneId)) > requestIntervalInc) {
                    counts.put(zoneId, 1);
                    firstSeen.put(zoneId, thisTimestamp);
                    throttle = false;
                } else {
                    int thisCount = counts.get(zoneId) + 1; 
                    counts.put(zoneId, thisCount);
                    // Allow up to requestCountMax requests within the interval
                    if (thisCount <= requestCountMax) {
                        throttle = false;
                    }
                } break;
            default: 
                return false;
        }
        return throttle;
    }
}
