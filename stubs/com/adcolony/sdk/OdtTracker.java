/* Stand-in for the AdColony SDK's on-device-tracking starter: starting it does nothing. */
package com.adcolony.sdk;

class OdtTracker {
    void start() {
    }
}
