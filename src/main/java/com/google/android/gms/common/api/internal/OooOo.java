/*
 * Registry of outstanding pending results and task completion sources, each kept in a synchronized
 * weak-keyed map with a Boolean flag. A result added through OooO0O0 gets a completion callback
 * that removes it again. Cancellation snapshots both maps, cancels each selected result with a
 * status, and fails each selected task with an ApiException built from that status. OooO0o selects
 * every entry, while OooO0o0 selects only entries flagged true.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class OooOo {
    final Map<BasePendingResult<?>, Boolean> OooO00o = Collections.synchronizedMap(new WeakHashMap());
    private final Map<app.tasks.internal.TaskCompletionSource<?>, Boolean> OooO0O0 = Collections.synchronizedMap(new WeakHashMap());

    // When the flag is false, only entries stored with true are cancelled.
    private final void OooO0OO(boolean isNormalCancellation, Status reason) {
        Map<BasePendingResult<?>, Boolean> resultsSnapshot;
        Map<app.tasks.internal.TaskCompletionSource<?>, Boolean> callbacksSnapshot;
        Map<BasePendingResult<?>, Boolean> resultsSnapshot2 = this.OooO00o;
        synchronized (resultsSnapshot2) {
            // The copy is taken under the map's own lock, so the loops below run without it, and
            // removals by completion callbacks cannot disturb the iteration.
            resultsSnapshot = new HashMap<>(this.OooO00o);
        }
        synchronized (this.OooO0O0) {
            callbacksSnapshot = new HashMap<>(this.OooO0O0);
        }
        for (Map.Entry<BasePendingResult<?>, Boolean> entry : resultsSnapshot.entrySet()) {
            // Example: with entries {r1: true, r2: false}, OooO0o cancels both, while OooO0o0
            // cancels r1 only.
            if (isNormalCancellation || entry.getValue().booleanValue()) {
                entry.getKey().OooOOO(reason);
            }
        }
        for (Map.Entry<app.tasks.internal.TaskCompletionSource<?>, Boolean> entry2 : callbacksSnapshot.entrySet()) {
            if (isNormalCancellation || entry2.getValue().booleanValue()) {
                entry2.getKey().trySetException(new com.google.android.gms.common.api.ApiException(reason));
            }
        }
    }

    final void OooO0O0(BasePendingResult<? extends com.google.android.gms.common.api.Result> pendingResult, boolean allowCancellation) {
        this.OooO00o.put(pendingResult, Boolean.valueOf(allowCancellation));
        // The callback removes this result from OooO00o once it completes, so finished results do
        // not stay registered.
        pendingResult.OooO00o(new Oooo000(this, pendingResult));
    }

    final boolean OooO0Oo() {
        // True while either map still has any entry, whatever its flag.
        return !this.OooO00o.isEmpty() || !this.OooO0O0.isEmpty();
    }

    public final void OooO0o() {
        OooO0OO(true, o00O00O.OooO0Oo);
    }

    public final void OooO0o0() {
        OooO0OO(false, GoogleApiManager.OooOOOo);
    }
}
