/*
 * Gives the client event manager a GoogleApiClientImpl's status: isConnected asks OooO0oo, and
 * getConnectionHint always returns null.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

final class o00000O implements com.google.android.gms.common.internal.GmsClientEventManager.OooO00o_2 {
    private final GoogleApiClientImpl OooO00o;

    o00000O(GoogleApiClientImpl manager) {
        this.OooO00o = manager;
    }

    @Override
    public final Bundle getConnectionHint() {
        return null;
    }

    @Override
    public final boolean isConnected() {
        return this.OooO00o.OooO0oo();
    }
}
