/*
 * A task bound to a client state that, when run, reports a suspension with cause 1 to its
 * ConnectionHelper.
 */
package com.google.android.gms.common.api.internal;

final class ConnectionSuspendedTask extends o0000O0 {
    private final ConnectionHelper helper;

    ConnectionSuspendedTask(ConnectionHelper helper, GoogleApiClientState state) {
        super(state);
        this.helper = helper;
    }

    @Override
    public final void OooO00o() {
        helper.OooOOo(1);
    }
}
