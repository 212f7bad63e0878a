/*
 * A task bound to a client state that, when run, calls OooO0O0 with null on the helper client's
 * OooOOOo.
 */
package com.google.android.gms.common.api.internal;

final class ClearAvailabilityTask extends o0000O0 {
    private final ConnectionHelper helper;

    ClearAvailabilityTask(ConnectionHelper helper, GoogleApiClientState state) {
        super(state);
        this.helper = helper;
    }

    @Override
    public final void OooO00o() {
        helper.client.OooOOOo.OooO0O0(null);
    }
}
