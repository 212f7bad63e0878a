/*
 * Adapts a GoogleApi to the UnsupportedGoogleApiClient surface. API calls go straight to the
 * wrapped GoogleApi's OooO0O0 and are returned unchanged. The looper comes from that GoogleApi,
 * and OooO ignores its callback.
 */
package com.google.android.gms.common.api.internal;

import android.os.Looper;

public final class o000O00O<O extends com.google.android.gms.common.api.Api.OooO0o_2> extends UnsupportedGoogleApiClient {
    
      private com.google.android.gms.common.api.GoogleApi<O> OooO0OO;

    public o000O00O(com.google.android.gms.common.api.GoogleApi<O> api) {
        this.OooO0OO = api;
    }

    @Override
    public final <A extends com.google.android.gms.common.api.Api.OooO0O0_2, T extends com.google.android.gms.common.api.internal.ApiMethodImpl<? extends com.google.android.gms.common.api.Result, A>> T OooO0o(T apiCall) {
       // The call is handed to the GoogleApi first, and the same object is then returned to the
       // caller.
       OooO0OO.OooO0O0(apiCall);
        return apiCall;
    }

    @Override
    public final Looper OooO0oO() {
       return this.OooO0OO.OooO0o0();
    }

    // Intentionally does nothing
    @Override
    public final void OooO(TransformedResult callback) {
   
    }
}
