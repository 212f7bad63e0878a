/*
 * Writes the second connection outcome of a CompositeClientManager into OooOO0o while holding the
 * OooOOO lock, then calls OooOo0, just as LockedConnectionCallbacks does for OooOO0O.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

final class SecondaryConnectionCallbacks implements o000OO0O {
    private final CompositeClientManager manager;

    SecondaryConnectionCallbacks(CompositeClientManager connectionManager) {
        manager = connectionManager;
    }

    @Override
    public final void OooO00o(ConnectionResult connectionResult) {
        manager.OooOOO.lock();
        try {
            manager.OooOO0o = connectionResult;
            manager.OooOo0();
        } finally {
            manager.OooOOO.unlock();
        }
    }

    @Override
    public final void OooO0O0(Bundle connectionHint) {
        manager.OooOOO.lock();
        try {
            manager.OooOO0o = ConnectionResult.RESULT_SUCCESS;
            manager.OooOo0();
        } finally {
            manager.OooOOO.unlock();
        }
    }

    @Override
    public final void OooO0OO(int cause, boolean isAutoSignInFlow) {
        manager.OooOOO.lock();
        try {
            // OooOOO0 pairs suspensions. If the flag is already set, it is cleared and the manager
            // handles the suspension. Otherwise it is set and only OooO0o0 is told, with the given
            // cause.
            if (manager.OooOOO0) {
                manager.OooOOO0 = false;
                manager.OooO0o(cause, isAutoSignInFlow);
            } else {
                manager.OooOOO0 = true;
                manager.OooO0o0.OooOOo(cause);
            }
        } finally {
            manager.OooOOO.unlock();
        }
    }
}
