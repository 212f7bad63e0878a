/* Stand-in for the AdColony SDK's user session: records when it was last refreshed. */
package com.adcolony.sdk;

class UserSession {
    private long refreshedAt;

    void refresh() {
        refreshedAt = System.currentTimeMillis();
    }
}
