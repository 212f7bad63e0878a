/* Stand-in for the AdColony SDK's queue of updates held until configuration: nothing is ever queued. */
package com.adcolony.sdk;

class PendingUpdates {
    static synchronized boolean hasPending() {
        return false;
    }

    static synchronized void flushPending() {
    }
}
