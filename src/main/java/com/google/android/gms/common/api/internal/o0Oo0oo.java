/*
 * Deferred failure report. o0OOO0o queues it with its non-zero availability result, and when run
 * it passes that ConnectionResult to OooOoO on the task's ConnectingClientState.
 */
package com.google.android.gms.common.api.internal;

import javax.annotation.concurrent.GuardedBy;

final class o0Oo0oo extends o0000O0 {
    private final o0OOO0o OooO0OO;
    private final com.google.android.gms.common.ConnectionResult OooO0O0;

    o0Oo0oo(o0OOO0o connectClientsTask, GoogleApiClientState connectionState, com.google.android.gms.common.ConnectionResult resultParcel) {
        super(connectionState);
        this.OooO0OO = connectClientsTask;
        this.OooO0O0 = resultParcel;
    }

    @Override
    @GuardedBy("mLock")
    public final void OooO00o() {
        this.OooO0OO.OooO0o0.OooOoO(this.OooO0O0);
    }
}
