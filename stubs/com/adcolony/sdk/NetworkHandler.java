/* Stand-in for the AdColony SDK's network handler: initializing it does nothing. */
package com.adcolony.sdk;

class NetworkHandler {
    void initialize() {
    }
}
