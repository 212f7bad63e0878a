package com.google.android.gms.common.api.internal;

import java.lang.ref.WeakReference;

final class o0000 extends o000O0 {
    /**
     * A weak reference, so this object does not keep the listener alive. Once the listener is
     * collected, OooO00o does nothing.
     */
    private WeakReference<o00000O0> OooO00o;

    o0000(o00000O0 listener) {
        this.OooO00o = new WeakReference<>(listener);
    }

    @Override
    public final void OooO00o() {
        o00000O0 target = this.OooO00o.get();
        if (target != null) {
            target.OooOO0O();
        }
    }
}
