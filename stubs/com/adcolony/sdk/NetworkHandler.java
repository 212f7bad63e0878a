/* Stand-in for the AdColony SDK's network handler: an initialized flag. */
package com.adcolony.sdk;

class NetworkHandler {
    private boolean initialized;

    void initialize() {
        initialized = true;
    }
}
