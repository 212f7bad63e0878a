/*
 * Holder that bundles an o00000OO, an int id and a GoogleApi, all fixed in the constructor.
 */
package com.google.android.gms.common.api.internal;

public final class o000O0O0 {
    public final o00000OO OooO00o;
    public final int OooO0O0;
    public final com.google.android.gms.common.api.GoogleApi<?> OooO0OO;

    public o000O0O0(o00000OO client, int clientId, com.google.android.gms.common.api.GoogleApi<?> api) {
        this.OooO00o = client;
        this.OooO0O0 = clientId;
        this.OooO0OO = api;
    }
}
