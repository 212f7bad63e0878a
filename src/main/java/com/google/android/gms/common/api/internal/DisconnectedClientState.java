/*
 * Client state used while the API client is disconnected. OooO00o hands control back to the state
 * machine through OooO0o0. OooO0O0 disconnects every client in the machine's OooO0oo map, then
 * resets a set held by OooOOOO. Request execution throws, connection callbacks do nothing, and
 * disconnect reports true.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import java.util.Collections;

public final class DisconnectedClientState implements GoogleApiClientState {
    private final GoogleApiClientStateMachine OooO00o;

    public DisconnectedClientState(GoogleApiClientStateMachine manager) {
        this.OooO00o = manager;
    }

    @Override
    public final void OooO00o() {
        this.OooO00o.OooO0o0();
    }

    @Override
    public final void OooOo0o(Bundle bundle) {
    }

    @Override
    public final void OooOOo(int cause) {
    }

    @Override
    public final void OooO0O0() {
        for (com.google.android.gms.common.api.Api.OooOO0 client : this.OooO00o.OooO0oo.values()) {
            client.disconnect();
        }
        // The set is replaced rather than cleared; Collections.emptySet is immutable, so anything
        // added later needs a newly assigned set.
        this.OooO00o.OooOOOO.OooOOo0 = Collections.emptySet();
    }

    @Override
    public final <A extends com.google.android.gms.common.api.Api.OooO0O0_2, T extends ApiMethodImpl<? extends com.google.android.gms.common.api.Result, A>> T Oooo0o(T request) {
        // Requests cannot be queued here, so callers get an exception instead of a pending result.
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    @Override
    public final void Oooo0o0(com.google.android.gms.common.ConnectionResult result, com.google.android.gms.common.api.Api<?> api, boolean hasSinglePreferredClient) {
    }

    @Override
    public final boolean disconnect() {
        return true;
    }
}
