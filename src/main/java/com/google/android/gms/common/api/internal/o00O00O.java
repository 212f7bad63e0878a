/*
 * Tracks outstanding pending results for a set of API clients, using the clients map from the
 * constructor to find each result's service binder. OooO0O0 registers a result and attaches the
 * shared listener. OooO00o detaches every tracked result, arranging for binder death to reach
 * those still pending. OooO0OO fails all tracked results with the connection-lost status.
 */
package com.google.android.gms.common.api.internal;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class o00O00O {
    public static final Status OooO0Oo = new Status(8, "The connection to Google Play services was lost");
    /**
     * Empty array used only as the element type for toArray snapshots.
     */
    private static final BasePendingResult<?>[] OooO0o0 = new BasePendingResult[0];
    /**
     * Weak keys let results no longer referenced elsewhere drop out without an explicit remove.
     */
    final Set<BasePendingResult<?>> OooO00o = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    private final PendingResultListener OooO0O0 = new oOO00O(this);
    private final Map<com.google.android.gms.common.api.Api.OooO0OO_2<?>, com.google.android.gms.common.api.Api.OooOO0> OooO0OO;

    public final void OooO00o() {
        // Looping over a snapshot lets results be removed from the set inside the loop.
        for (BasePendingResult basePendingResult : this.OooO00o.toArray(OooO0o0)) {
            basePendingResult.OooOO0o(null);
            // With no OooO0o0 value, the result leaves the set only when OooOOOO() is true;
            // otherwise it stays tracked.
            if (basePendingResult.OooO0o0() == null) {
                if (basePendingResult.OooOOOO()) {
                    this.OooO00o.remove(basePendingResult);
                }
            } else {
                basePendingResult.OooO0Oo(null);

                // The cast assumes every result with OooO0o0 set is an ApiMethodImpl. The binder may
                // be null.
                IBinder serviceBrokerBinder = this.OooO0OO.get(((ApiMethodImpl) basePendingResult).OooOOoo()).getServiceBrokerBinder();
                // When OooO0oo() holds, a death recipient is attached to the result but never
                // linked to the binder.
                if (basePendingResult.OooO0oo()) {
                    basePendingResult.OooOO0o(new BinderDeathRecipient(basePendingResult, null, serviceBrokerBinder, null));
                } else if (serviceBrokerBinder == null || !serviceBrokerBinder.isBinderAlive()) {
                    basePendingResult.OooOO0o(null);
                    basePendingResult.OooO0O0();
                } else {
                    BinderDeathRecipient deathRecipient = new BinderDeathRecipient(basePendingResult, null, serviceBrokerBinder, null);
                    basePendingResult.OooOO0o(deathRecipient);
                    try {
                        serviceBrokerBinder.linkToDeath(deathRecipient, 0);
                    } catch (RemoteException e) {
                        // If linking fails, the result takes the same OooO0O0() path as a dead
                        // binder.
                        basePendingResult.OooO0O0();
                    }
                }
                // Every result with an OooO0o0 value is removed, whichever branch ran.
                this.OooO00o.remove(basePendingResult);
            }
        }

    }

    final void OooO0O0(BasePendingResult<? extends com.google.android.gms.common.api.Result> pendingResult) {
        this.OooO00o.add(pendingResult);
        // Registration attaches the shared listener created with this tracker.
        pendingResult.OooOO0o(this.OooO0O0);
    }

    public o00O00O(Map<com.google.android.gms.common.api.Api.OooO0OO_2<?>, com.google.android.gms.common.api.Api.OooOO0> clientsByKey) {
        this.OooO0OO = clientsByKey;
    }

    public final void OooO0OO() {
        for (BasePendingResult basePendingResult : this.OooO00o.toArray(OooO0o0)) {
            // Each snapshot entry receives the code-8 status.
            basePendingResult.OooOOO(OooO0Oo);
        }
    }
}
