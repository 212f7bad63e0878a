package com.google.android.gms.common.api.internal;

/**
 * When run, hands the stored response to the oo000o captured at construction. workingListener goes
 * to the o0000O0 base.
 */
final class o000OOo extends o0000O0 {

    private final oo000o OooO0O0;
    private final OooO0OO.OooO0oo.OooO0O0.OooO0O0.OooO0o.OooO0O0.OooOo00 OooO0OO;

    o000OOo(o0O0O00 connectingState, o0000O00 workingListener, oo000o handler, OooO0OO.OooO0oo.OooO0O0.OooO0O0.OooO0o.OooO0O0.OooOo00 response) {
        super(workingListener);
        this.OooO0O0 = handler;
        this.OooO0OO = response;
    }

    @Override
    public final void OooO00o() {
        this.OooO0O0.OooO0oO(this.OooO0OO);
    }
}
