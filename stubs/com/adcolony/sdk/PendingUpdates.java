/* Stand-in for the AdColony SDK's queue of updates held until configuration: runs and clears them. */
package com.adcolony.sdk;

import java.util.ArrayList;
import java.util.List;

class PendingUpdates {
    private static final List<Runnable> pending = new ArrayList<>();

    static synchronized boolean hasPending() {
        return !pending.isEmpty();
    }

    static synchronized void flushPending() {
        for (Runnable update : pending) {
            update.run();
        }
        pending.clear();
    }
}
