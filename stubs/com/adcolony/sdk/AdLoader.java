/* Stand-in for the AdColony SDK's ad request loader: starting it does nothing. */
package com.adcolony.sdk;

class AdLoader {
    void start() {
    }
}
