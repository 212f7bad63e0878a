/* Stand-in for the AdColony SDK's on-device-tracking starter: a started flag. */
package com.adcolony.sdk;

class OdtTracker {
    private boolean started;

    void start() {
        started = true;
    }
}
