/*
 * Runs a wrapped ApiMethodImpl call against a connected client and routes its outcome back to that
 * call. A RuntimeException thrown while running it becomes a failure Status on the call, and
 * OooO0Oo hands the call and a success flag to a registry.
 */
package com.google.android.gms.common.api.internal;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Status;

public final class o00O0<A extends ApiMethodImpl<? extends com.google.android.gms.common.api.Result, com.google.android.gms.common.api.Api.OooO0O0_2>> extends o00000OO {
    private final A OooO00o;

    public o00O0(int i, A call) {
        super(i);
        this.OooO00o = call;
    }

    @Override
    public final void OooO0OO(GoogleApiManager.OooO00o_2<?> client) throws DeadObjectException {
        // The call gets the client's OooOO0o() value, and only RuntimeException is caught here;
        // DeadObjectException still reaches the caller.
        try {
            this.OooO00o.OooOo0(client.OooOO0o());
        } catch (RuntimeException e) {
            OooO0o0(e);
        }
    }

    @Override
    public final void OooO0Oo(OooOo registry, boolean success) {
        registry.OooO0O0(this.OooO00o, success);
    }

    @Override
    public final void OooO0o0(RuntimeException e) {
        String simpleName = e.getClass().getSimpleName();
        String localizedMessage = e.getLocalizedMessage();
        // Status code 10 carries "SimpleName: message", so IllegalStateException("bad") gives
        // "IllegalStateException: bad", and a null message appends "null".
        this.OooO00o.OooOo0o(new Status(10, new StringBuilder(String.valueOf(simpleName).length() + 2 + String.valueOf(localizedMessage).length()).append(simpleName).append(": ").append(localizedMessage).toString()));
    }

    @Override
    public final void OooO0O0(Status status) {
        this.OooO00o.OooOo0o(status);
    }
}
