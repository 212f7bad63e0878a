/* Stand-in for Play services' GoogleApi: an API bound to a context and looper, keyed for the API manager. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.o00;

public abstract class GoogleApi<O extends Api.OooO0o_2> {
    /** The API manager. */
    protected final GoogleApiManager OooO0oO;
    private final Api<O> api;
    private final Looper looper;
    private final ApiKey<O> apiKey;

    protected GoogleApi(Context context, Api<O> api, Looper looper) {
        this.api = api;
        this.looper = looper;
        this.apiKey = ApiKey.of(api);
        this.OooO0oO = GoogleApiManager.OooOO0();
    }

    public final ApiKey<O> getApiKey() {
        return apiKey;
    }

    public final Api<O> getApi() {
        return api;
    }

    /** The looper given at construction. */
    public final Looper OooO0o0() {
        return looper;
    }

    /** Creates the sign-in coordinator. */
    public abstract o00 OooO0oo(Context context, Handler handler);

    /** Builds the client for the manager's helper. */
    public abstract Api.OooOO0 OooO0o(Looper looper, GoogleApiManager.OooO00o_2<O> helper);

    /** Runs an API call; Play services are not available here. */
    public final <A extends Api.OooO0O0_2, T extends com.google.android.gms.common.api.internal.ApiMethodImpl<? extends Result, A>> T OooO0O0(T call) {
        throw new UnsupportedOperationException("Play services are not available");
    }
}
