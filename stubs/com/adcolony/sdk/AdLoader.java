/* Stand-in for the AdColony SDK's ad request loader: a started flag. */
package com.adcolony.sdk;

class AdLoader {
    private boolean started;

    void start() {
        started = true;
    }
}
