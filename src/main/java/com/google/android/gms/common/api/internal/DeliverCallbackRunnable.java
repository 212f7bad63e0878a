/*
 * Runnable that, when run, passes the manager's OooO0OO value to OooO00o on its OooO0Oo field.
 */
package com.google.android.gms.common.api.internal;

final class DeliverCallbackRunnable implements Runnable {
    private final ConnectingClientState manager;

    DeliverCallbackRunnable(ConnectingClientState measurementManager) {
        manager = measurementManager;
    }

    @Override
    public final void run() {
        manager.OooO0Oo.OooO00o(manager.OooO0OO);
    }
}
