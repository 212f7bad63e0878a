/*
 * An o0000Ooo bound to a BaseGmsClient. OooO0o reports success to the client's OooOOOo listener.
 * OooO0oO calls access$2500 with 16 when OooO() and access$2700 both hold; otherwise it passes the
 * result first to OooOOOo.OooO00o and then to the client's OooOOOo method.
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;

public final class o000O0o extends o0000Ooo {
    final BaseGmsClient OooO0oO;

    public o000O0o(BaseGmsClient baseGmsClient, int i, Bundle bundle) {
        super(baseGmsClient, i, null);
        this.OooO0oO = baseGmsClient;
    }

    @Override
    protected final void OooO0oO(com.google.android.gms.common.ConnectionResult connectionResult) {
        if (this.OooO0oO.OooO() && BaseGmsClient.access$2700(this.OooO0oO)) {
            BaseGmsClient.access$2500(this.OooO0oO, 16);
            return;
        }
        this.OooO0oO.OooOOOo.OooO00o(connectionResult);
        this.OooO0oO.OooOOOo(connectionResult);
    }

    @Override
    protected final boolean OooO0o() {
        // Always reports RESULT_SUCCESS and returns true.
        this.OooO0oO.OooOOOo.OooO00o(com.google.android.gms.common.ConnectionResult.RESULT_SUCCESS);
        return true;
    }
}
