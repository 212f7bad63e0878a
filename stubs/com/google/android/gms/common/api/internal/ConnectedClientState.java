/* Stand-in for Play services' connected state of the client manager. */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

final class ConnectedClientState implements GoogleApiClientState {
    private final GoogleApiClientStateMachine manager;

    ConnectedClientState(GoogleApiClientStateMachine manager) {
        this.manager = manager;
    }

    /** Tells the clients of a new connection. */
    final void OooO0Oo() {
    }

    @Override
    public final void OooO00o() {
    }

    @Override
    public final <A extends com.google.android.gms.common.api.Api.OooO0O0_2, T extends ApiMethodImpl<? extends com.google.android.gms.common.api.Result, A>> T Oooo0o(T request) {
        return request;
    }

    /**
     * Always disconnects and returns true, unlike Play services, which first cancels any running
     * transformed results and returns false while some remain.
     */
    @Override
    public final boolean disconnect() {
        manager.OooO(null);
        return true;
    }

    @Override
    public final void OooO0O0() {
    }

    @Override
    public final void OooOo0o(Bundle connectionHint) {
    }

    @Override
    public final void Oooo0o0(com.google.android.gms.common.ConnectionResult result, com.google.android.gms.common.api.Api<?> api, boolean required) {
    }

    @Override
    public final void OooOOo(int cause) {
        manager.OooO(null);
    }
}
