/*
 * Runnable that reads the owner stored in its o000O0o and disconnects that owner's OooO0Oo client.
 * o000O0o posts it to the manager handler.
 */
package com.google.android.gms.common.api.internal;

final class o000Oo0 implements Runnable {

    private final o000O0o OooO0OO;

    o000Oo0(o000O0o listener) {
        this.OooO0OO = listener;
    }

    @Override
    public final void run() {
        GoogleApiManager.OooO00o_2 core = OooO0OO.OooO00o;
        core.OooO0Oo.disconnect();
    }
}
