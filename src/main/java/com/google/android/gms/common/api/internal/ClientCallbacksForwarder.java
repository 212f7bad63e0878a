/*
 * Receives connection events for one API and forwards them to an attached ApiConnectionCallbacks.
 * attachHelper must be called before any event arrives, because each forwarding method checks for
 * the listener and fails with a precondition error without it.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.Preconditions;

public final class ClientCallbacksForwarder implements GoogleApiClient.OooO0O0_2, GoogleApiClient.OooO0OO_2 {
    public final com.google.android.gms.common.api.Api<?> api;
    private final boolean signInRequired;
    private ApiConnectionCallbacks listener;

    public ClientCallbacksForwarder(com.google.android.gms.common.api.Api<?> api, boolean signInRequired) {
        this.api = api;
        this.signInRequired = signInRequired;
    }

    public final void attachHelper(ApiConnectionCallbacks helper) {
        listener = helper;
    }

    @Override
    public final void OooOOo(int cause) {
        checkListener();
        listener.OooOOo(cause);
    }


    @Override
    public final void OooOo0o(Bundle connectedHint) {
        checkListener();
        listener.OooOo0o(connectedHint);
    }

    @Override
    public final void OoooO(ConnectionResult result) {
        checkListener();
        // Failures are reported together with this API and its signInRequired flag, so the
        // listener can tell which API failed and how.
        listener.Oooo0o0(result, api, signInRequired);
    }

    private final void checkListener() {
        Preconditions.checkNotNull(listener, "Callbacks must be attached to a ClientConnectionHelper " +
                "instance before connecting the client.");
    }
}
