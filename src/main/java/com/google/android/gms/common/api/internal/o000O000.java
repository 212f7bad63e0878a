/*
 * Runnable that captures a client holder and a ConnectionResult, and when run passes that result
 * to the holder's OoooO.
 */
package com.google.android.gms.common.api.internal;

final class o000O000 implements Runnable {

    private final com.google.android.gms.common.ConnectionResult OooO0OO;
    private final GoogleApiManager.OooO00o_2 OooO0Oo;

    o000O000(GoogleApiManager.OooO00o_2 client, com.google.android.gms.common.ConnectionResult result) {
        this.OooO0Oo = client;
        this.OooO0OO = result;
    }

    @Override
    public final void run() {
        GoogleApiManager.OooO00o_2 holder = this.OooO0Oo;
        com.google.android.gms.common.ConnectionResult result = this.OooO0OO;
        holder.OoooO(result);
    }
}
