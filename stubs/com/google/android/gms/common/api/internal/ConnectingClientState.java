/* Stand-in for Play services' connecting state of the client manager. */
package com.google.android.gms.common.api.internal;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import signin.api.SignInHandler;
import signin.api.SignInOptions;
import signin.internal.callback.SignInResponse2;

final class ConnectingClientState implements GoogleApiClientState {
    final GoogleApiClientStateMachine OooO00o;
    final Lock OooO0O0;
    final Context OooO0OO;
    final com.google.android.gms.common.GoogleApiAvailabilityLight OooO0Oo;
    final com.google.android.gms.common.internal.ClientSettings OooOOo;
    /** The sign-in client, if one was started. */
    SignInHandler OooOO0O;
    /** The account accessor from sign-in. */
    com.google.android.gms.common.internal.IAccountAccessor OooOOOO;
    /** Whether sign-in is to run. */
    boolean OooOOO0;

    ConnectingClientState(GoogleApiClientStateMachine manager, com.google.android.gms.common.internal.ClientSettings settings,
            Map<com.google.android.gms.common.api.Api<?>, Boolean> optionalApis,
            com.google.android.gms.common.GoogleApiAvailabilityLight availability,
            com.google.android.gms.common.api.Api.OooO00o_3<? extends SignInHandler, SignInOptions> signInBuilder,
            Lock lock, Context context) {
        this.OooO00o = manager;
        this.OooOOo = settings;
        this.OooO0Oo = availability;
        this.OooO0O0 = lock;
        this.OooO0OO = context;
    }

    /** Accepts a failure as the one to report. */
    final boolean OooOoO0(com.google.android.gms.common.ConnectionResult result) {
        return false;
    }

    /** Reports a failure and leaves the state. */
    final void OooOoO(com.google.android.gms.common.ConnectionResult result) {
        OooO00o.OooO(result);
    }

    /** Moves on once a step is done. */
    final void OooOO0() {
    }

    /** Connects the clients that wait for sign-in. */
    final void OooOO0o() {
    }

    /** The scopes to request. */
    final Set<Scope> OooOOO() {
        return Collections.emptySet();
    }

    /** Handles the sign-in response. */
    final void OooO0oO(SignInResponse2 response) {
    }

    @Override
    public final void OooO00o() {
    }

    @Override
    public final <A extends com.google.android.gms.common.api.Api.OooO0O0_2, T extends ApiMethodImpl<? extends com.google.android.gms.common.api.Result, A>> T Oooo0o(T request) {
        return request;
    }

    @Override
    public final boolean disconnect() {
        OooO00o.OooO(null);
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
    }
}
