/*
 * Runnable that calls OooOOoo on the given GoogleApiManager.OooO00o_2 when run.
 */
package com.google.android.gms.common.api.internal;

final class o000 implements Runnable {
    private final GoogleApiManager.OooO00o_2 OooO0OO;

    o000(GoogleApiManager.OooO00o_2 callback) {
        this.OooO0OO = callback;
    }

    @Override
    public final void run() {
        this.OooO0OO.OooOOoo();
    }
}
