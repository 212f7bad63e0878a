/*
 * Holds the client weakly so this trigger does not keep it alive; OooO00o calls OooOO0O only if
 * the client is still reachable.
 */
package com.google.android.gms.common.api.internal;

import java.lang.ref.WeakReference;

final class o0000 extends o000O0 {
    private WeakReference<GoogleApiClientImpl> OooO00o;

    o0000(GoogleApiClientImpl listener) {
        this.OooO00o = new WeakReference<>(listener);
    }

    @Override
    public final void OooO00o() {
        GoogleApiClientImpl target = this.OooO00o.get();
        if (target != null) {
            target.OooOO0O();
        }
    }
}
