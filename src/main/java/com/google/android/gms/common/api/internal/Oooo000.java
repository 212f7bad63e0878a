/*
 * Completion callback created by OooOo.OooO0O0 for one result. The status argument is ignored, so
 * removal happens whatever the outcome.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

// Drops the finished result from the registry.
final class Oooo000 implements com.google.android.gms.common.api.PendingResult.OooO00o_2 {
    private final OooOo OooO0O0;
    private final BasePendingResult OooO00o;

    Oooo000(OooOo registry, BasePendingResult pendingResult) {
        this.OooO0O0 = registry;
        this.OooO00o = pendingResult;
    }

    @Override
    public final void OooO00o(Status status) {
        this.OooO0O0.OooO00o.remove(this.OooO00o);
    }
}
