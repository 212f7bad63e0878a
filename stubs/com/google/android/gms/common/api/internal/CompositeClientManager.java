/* Stand-in for Play services' composite client manager: two managers whose results are combined under one lock. */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import java.util.concurrent.locks.Lock;

final class CompositeClientManager {
    /** The shared lock. */
    final Lock OooOOO;
    /** The first and second managers. */
    final GoogleApiClientStateMachine OooO0o;
    final GoogleApiClientStateMachine OooO0o0;
    /** The results of the two managers. */
    com.google.android.gms.common.ConnectionResult OooOO0O;
    com.google.android.gms.common.ConnectionResult OooOO0o;
    /** Set while a suspension is being passed on. */
    boolean OooOOO0;

    CompositeClientManager(Lock lock, GoogleApiClientStateMachine first, GoogleApiClientStateMachine second) {
        this.OooOOO = lock;
        this.OooO0o = first;
        this.OooO0o0 = second;
    }

    /** Combines the two results once both are in. */
    final void OooOo0() {
    }

    /** Keeps the connection hint. */
    final void OooO0oO(Bundle connectionHint) {
    }

    /** Handles a suspension. */
    final void OooO0o(int cause, boolean retry) {
    }
}
