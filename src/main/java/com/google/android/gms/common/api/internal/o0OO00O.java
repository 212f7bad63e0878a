/*
 * Queued step that fails one client's connection. When run, it hands the callbacks given at
 * construction a ConnectionResult with code 16 and no PendingIntent.
 */
package com.google.android.gms.common.api.internal;

import javax.annotation.concurrent.GuardedBy;

final class o0OO00O extends o0000O0 {
    private final com.google.android.gms.common.internal.BaseGmsClient.OooO0OO_2 OooO0O0;

    o0OO00O(o0OOO0o connectClientsTask, GoogleApiClientState connectionState, com.google.android.gms.common.internal.BaseGmsClient.OooO0OO_2 callbacks) {
        super(connectionState);
        this.OooO0O0 = callbacks;
    }

    @Override
    @GuardedBy("mLock")
    public final void OooO00o() {
        // o0OOO0o queues this for a client that needs Google Play services when that client's
        // availability check is non-zero.
        this.OooO0O0.OooO00o(new com.google.android.gms.common.ConnectionResult(16, null));
    }
}
