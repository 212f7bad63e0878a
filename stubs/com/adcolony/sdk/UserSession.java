/* Stand-in for the AdColony SDK's user session: refreshing it does nothing. */
package com.adcolony.sdk;

class UserSession {
    void refresh() {
    }
}
