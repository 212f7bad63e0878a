/* Stand-in for Play services' ApiMethodImpl: a pending result run against one client. */
package com.google.android.gms.common.api.internal;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class ApiMethodImpl<R extends Result, A extends com.google.android.gms.common.api.Api.OooO0O0_2> extends BasePendingResult<R> {
    private final com.google.android.gms.common.api.Api.OooO0OO_2<?> clientKey;

    protected ApiMethodImpl(com.google.android.gms.common.api.Api.OooO0OO_2<?> clientKey) {
        this.clientKey = clientKey;
    }

    /** getClientKey */
    public final com.google.android.gms.common.api.Api.OooO0OO_2<?> OooOOoo() {
        return clientKey;
    }

    /** run: Play services are not available, so the call fails at once. */
    public final void OooOo0(com.google.android.gms.common.api.Api.OooO0O0_2 client) throws DeadObjectException {
        OooOo0o(new Status(17));
    }

    /** setFailedResult */
    public final void OooOo0o(Status status) {
        OooOOO(status);
    }

    /** Hook run before the call is handed to a connection state. */
    public void OooOOOo() {
    }
}
