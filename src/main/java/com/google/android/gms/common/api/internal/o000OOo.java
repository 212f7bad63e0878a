package com.google.android.gms.common.api.internal;

import signin.internal.callback.SignInResponse2;

/**
 * When run, hands the stored response to the ConnectingClientState captured at construction. workingListener goes
 * to the o0000O0 base.
 */
final class o000OOo extends o0000O0 {

    private final ConnectingClientState OooO0O0;
    private final SignInResponse2 OooO0OO;

    o000OOo(WeakDispatchCallback connectingState, GoogleApiClientState workingListener, ConnectingClientState handler, SignInResponse2 response) {
        super(workingListener);
        this.OooO0O0 = handler;
        this.OooO0OO = response;
    }

    @Override
    public final void OooO00o() {
        this.OooO0O0.OooO0oO(this.OooO0OO);
    }
}
