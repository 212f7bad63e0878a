/*
 * Runnable that reports a ConnectionResult with code 4 to the owner's OooO listener.
 */
package com.google.android.gms.common.api.internal;

final class o00O0000 implements Runnable {
    private final o00 OooO0OO;

    o00O0000(o00 owner) {
        this.OooO0OO = owner;
    }

    @Override
    public final void run() {
        this.OooO0OO.OooO.onFailure(new com.google.android.gms.common.ConnectionResult(4));
    }
}
