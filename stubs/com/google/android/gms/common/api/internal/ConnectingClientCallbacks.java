/* Stand-in for Play services' per-client connection callbacks of the connecting state. */
package com.google.android.gms.common.api.internal;

final class ConnectingClientCallbacks implements com.google.android.gms.common.internal.BaseGmsClient.OooO0OO_2 {
    /** Whether the client's API is optional. */
    final boolean OooO0OO;
    private final ConnectingClientState state;

    ConnectingClientCallbacks(ConnectingClientState state, boolean optional) {
        this.state = state;
        this.OooO0OO = optional;
    }

    @Override
    public final void OooO00o(com.google.android.gms.common.ConnectionResult result) {
        state.OooO0O0.lock();
        try {
            if (!result.isSuccess()) {
                state.OooOoO(result);
            }
        } finally {
            state.OooO0O0.unlock();
        }
    }
}
