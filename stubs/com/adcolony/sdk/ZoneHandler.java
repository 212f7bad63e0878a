/* Stand-in for the AdColony SDK's zone: keeps the latest zone info message for one zone id. */
package com.adcolony.sdk;

import org.json.JSONObject;

class ZoneHandler {
    private final String zoneId;
    private JSONObject info;

    ZoneHandler(String zoneId) {
        this.zoneId = zoneId;
    }

    void onMessage(Message2 message) {
        info = message.getData();
    }
}
