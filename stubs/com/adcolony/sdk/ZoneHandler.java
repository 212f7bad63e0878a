/* Stand-in for the AdColony SDK's zone: zone info messages are not kept. */
package com.adcolony.sdk;

class ZoneHandler {
    ZoneHandler(String zoneId) {
    }

    void onMessage(Message2 message) {
    }
}
