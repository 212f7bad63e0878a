/*
 * Callback whose OooO00o posts an o000Oo0 to the owner's manager handler. The owner's client is
 * therefore disconnected on that handler's thread, not on the calling thread.
 */
package com.google.android.gms.common.api.internal;

import android.os.Handler;

final class o000O0o implements com.google.android.gms.common.internal.BaseGmsClient.OooO {
    final GoogleApiManager.OooO00o_2 OooO00o;

   @Override
    public final void OooO00o() {
        Handler handler = OooO00o.managerHandler();
        Runnable dispatcher = new o000Oo0(this);
        handler.post(dispatcher);
    }

    o000O0o(GoogleApiManager.OooO00o_2 owner) {
        OooO00o = owner;
    }
}
