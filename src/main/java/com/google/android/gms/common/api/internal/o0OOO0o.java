/*
 * Starts connecting a set of API clients after a Google Play services availability pre-check.
 * OooO00o derives one availability code from the clients. A non-zero code queues an o0Oo0oo
 * failure on the shared state. A zero code may connect OooOO0O first, then either connects each
 * client or queues an o0OO00O failure for it.
 */
package com.google.android.gms.common.api.internal;

import java.util.ArrayList;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;

final class o0OOO0o extends o000000O {
    final ConnectingClientState OooO0o0;
    /**
     * Clients to connect, each mapped to the callbacks it reports its outcome to.
     */
    private final Map<com.google.android.gms.common.api.Api.OooOO0, ConnectingClientCallbacks> OooO0Oo;

    public o0OOO0o(ConnectingClientState measurementManager, Map map) {
        super(measurementManager);
        this.OooO0o0 = measurementManager;
        this.OooO0Oo = map;
    }

    @Override
    @GuardedBy("mLock")
    public final void OooO00o() {
        int availability;
        // The same cache instance serves the pre-check and the per-client checks in the final
        // loop.
        com.google.android.gms.common.internal.GoogleApiAvailabilityCache apiAvailabilityCache = new com.google.android.gms.common.internal.GoogleApiAvailabilityCache(this.OooO0o0.OooO0Oo);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (com.google.android.gms.common.api.Api.OooOO0 client : this.OooO0Oo.keySet()) {
            // Clients that need Google Play services and whose callbacks have OooO0OO false decide
            // the outcome; the others matter only when no such client exists.
            if (client.requiresGooglePlayServices() && !this.OooO0Oo.get(client).OooO0OO) {
                arrayList.add(client);
            } else {
                arrayList2.add(client);
            }
        }
        int i = 0;
        int i2 = -1;
        // For example, other clients returning 2 then 0 give 0, while 2 then 5 give 5, the last
        // code checked. With no clients at all, i2 stays -1 and the failure path runs.
        if (arrayList.isEmpty()) {
            // Stop at the first client that is available
            int size = arrayList2.size();
            while (i < size) {
                com.google.android.gms.common.api.Api.OooOO0 client = (com.google.android.gms.common.api.Api.OooOO0) arrayList2.get(i);
                i++;
                i2 = apiAvailabilityCache.OooO0O0(this.OooO0o0.OooO0OO, client);
                if (i2 == 0) {
                    break;
                }
            }
        } else {
            // Stop at the first client that is not available
            int size2 = arrayList.size();
            while (i < size2) {
                com.google.android.gms.common.api.Api.OooOO0 client = (com.google.android.gms.common.api.Api.OooOO0) arrayList.get(i);
                i++;
                i2 = apiAvailabilityCache.OooO0O0(this.OooO0o0.OooO0OO, client);
                if (i2 != 0) {
                    break;
                }
            }
        }
        availability = i2;
        if (availability != 0) {
            // Returning here means no client connects; o0Oo0oo later passes the code to OooOoO.
            this.OooO0o0.OooO00o.OooO0Oo(new o0Oo0oo(this, this.OooO0o0, new com.google.android.gms.common.ConnectionResult(availability, null)));
            return;
        }
        if (this.OooO0o0.OooOOO0 && this.OooO0o0.OooOO0O != null) {
            this.OooO0o0.OooOO0O.connect();
        }
        for (com.google.android.gms.common.api.Api.OooOO0 client : this.OooO0Oo.keySet()) {
            com.google.android.gms.common.internal.BaseGmsClient.OooO0OO_2 callbacks = this.OooO0Oo.get(client);
            if (client.requiresGooglePlayServices() && apiAvailabilityCache.OooO0O0(this.OooO0o0.OooO0OO, client) != 0) {
                this.OooO0o0.OooO00o.OooO0Oo(new o0OO00O(this, this.OooO0o0, callbacks));
            } else {
                client.connect(callbacks);
            }
        }
    }
}
