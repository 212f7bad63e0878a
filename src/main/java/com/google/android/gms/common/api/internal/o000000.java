/*
 * Connection callbacks for the sign-in client used by ConnectingClientState. On connect, the
 * client gets a WeakDispatchCallback for the state. On failure, under the state's lock, OooOoO0
 * decides between resetting through OooOO0o then OooOO0 and passing the result to OooOoO.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

final class o000000 implements GoogleApiClient.OooO0O0_2, GoogleApiClient.OooO0OO_2 {
    private final ConnectingClientState OooO0OO;

    o000000(ConnectingClientState connectingState) {
        this.OooO0OO = connectingState;
    }

    @Override
    public final void OooOo0o(Bundle connectionHint) {
        // When OooOO0 on the state's OooOOo holds, the listener is set under the lock and skipped
        // if OooOO0O has been cleared; otherwise it is set without locking.
        if (this.OooO0OO.OooOOo.OooOO0()) {
            this.OooO0OO.OooO0O0.lock();
            try {
                if (this.OooO0OO.OooOO0O == null) {
                    return;
                }
                this.OooO0OO.OooOO0O.setListener(new WeakDispatchCallback(this.OooO0OO));
                return;
            } finally {
                this.OooO0OO.OooO0O0.unlock();
            }
        }
        this.OooO0OO.OooOO0O.setListener(new WeakDispatchCallback(this.OooO0OO));
    }

    @Override
    public final void OooOOo(int cause) {
    }

    @Override
    public final void OoooO(com.google.android.gms.common.ConnectionResult result) {
        this.OooO0OO.OooO0O0.lock();
        try {
            if (this.OooO0OO.OooOoO0(result)) {
                this.OooO0OO.OooOO0o();
                this.OooO0OO.OooOO0();
            } else {
                this.OooO0OO.OooOoO(result);
            }
        } finally {
            this.OooO0OO.OooO0O0.unlock();
        }
    }
}
