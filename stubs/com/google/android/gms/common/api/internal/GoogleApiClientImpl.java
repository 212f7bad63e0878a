/* Stand-in for Play services' GoogleApiClientImpl: the client state the connection states read and report to. */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class GoogleApiClientImpl {
    /** Tracks the pending results of this client. */
    final o00O00O OooOoO0;
    /** The connected clients by key. */
    final Map<com.google.android.gms.common.api.Api.OooO0OO_2<?>, com.google.android.gms.common.api.Api.OooOO0> OooOOOo;
    /** The transformed results still running. */
    final Set<TransformedResult> OooOo = Collections.newSetFromMap(new HashMap<>());
    /** The scopes granted at connection. */
    Set<Scope> OooOOo0;
    private boolean connected;

    public GoogleApiClientImpl(Map<com.google.android.gms.common.api.Api.OooO0OO_2<?>, com.google.android.gms.common.api.Api.OooOO0> clients) {
        this.OooOOOo = clients;
        this.OooOoO0 = new o00O00O(clients);
    }

    /** Whether transformed results are still running. */
    final boolean OooOOo0() {
        return !OooOo.isEmpty();
    }

    /** isConnected */
    final boolean OooO0oo() {
        return connected;
    }

    /** Marks the client connected. */
    final void OooOOOo() {
        connected = true;
    }

    /** Resumes after the availability check. */
    final void OooOO0O() {
    }

    /** Handles a failed reconnect. */
    final void OooOOOO() {
    }

    /** onConnected */
    final void OooO0O0(Bundle connectionHint) {
        connected = true;
    }

    /** onConnectionFailed */
    final void OooO00o(com.google.android.gms.common.ConnectionResult result) {
        connected = false;
    }
}
