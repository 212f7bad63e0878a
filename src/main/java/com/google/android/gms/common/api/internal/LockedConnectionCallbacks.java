/*
 * Writes the first connection outcome of a CompositeClientManager into OooOO0O while holding the
 * manager's OooOOO lock, then calls OooOo0 to re-evaluate.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

final class LockedConnectionCallbacks implements o000OO0O {
    private final CompositeClientManager manager;

    LockedConnectionCallbacks(CompositeClientManager connectionManager) {
        manager = connectionManager;
    }

    @Override
    public final void OooO00o(ConnectionResult connectionResult) {
        manager.OooOOO.lock();
        try {
            manager.OooOO0O = connectionResult;
            manager.OooOo0();
        } finally {
            manager.OooOOO.unlock();
        }
    }

    @Override
    public final void OooO0O0(Bundle connectionHint) {
        manager.OooOOO.lock();
        try {
            // OooO0oO receives the connection hint before the result is marked RESULT_SUCCESS.
            manager.OooO0oO(connectionHint);
            manager.OooOO0O = ConnectionResult.RESULT_SUCCESS;
            manager.OooOo0();
        } finally {
            manager.OooOOO.unlock();
        }
    }

    @Override
    public final void OooO0OO(int cause, boolean isAutoSignInFlow) {
        manager.OooOOO.lock();
        try {
            // A suspension is passed only to OooO0o, and OooOOO0 is set, when OooOOO0 is clear and
            // OooOO0o exists and passes OooOOOo. Otherwise the flag is cleared and the manager
            // handles the suspension itself.
            if (!manager.OooOOO0 && manager.OooOO0o != null && manager.OooOO0o.OooOOOo()) {
                manager.OooOOO0 = true;
                manager.OooO0o.OooOOo(cause);
            } else {
                manager.OooOOO0 = false;
                manager.OooO0o(cause, isAutoSignInFlow);
            }
        } finally {
            manager.OooOOO.unlock();
        }
    }
}
