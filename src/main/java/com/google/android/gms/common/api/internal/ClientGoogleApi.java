/*
 * A GoogleApi that wraps an already built client with its callback forwarder, client settings and
 * sign-in builder. The constructor registers the new instance with OooO0oO. OooO0o attaches the
 * supplied callbacks to the forwarder and returns the prebuilt client rather than building one.
 * OooO0oo builds an o00 from the stored settings and sign-in builder.
 */
package com.google.android.gms.common.api.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import signin.api.SignInHandler;
import signin.api.SignInOptions;
import com.google.android.gms.common.api.GoogleApi;

public final class ClientGoogleApi<O extends com.google.android.gms.common.api.Api.OooO0o_2> extends GoogleApi<O> {
    private final ClientCallbacksForwarder forwarder;
    private final com.google.android.gms.common.internal.ClientSettings clientSettings;
    private final com.google.android.gms.common.api.Api.OooOO0 client;
    private final com.google.android.gms.common.api.Api.OooO00o_3<? extends SignInHandler, SignInOptions> clientBuilder;

    public ClientGoogleApi(
            Context context, com.google.android.gms.common.api.Api<O> api, Looper looper,
            com.google.android.gms.common.api.Api.OooOO0 client, ClientCallbacksForwarder forwarder,
            com.google.android.gms.common.internal.ClientSettings settings, com.google.android.gms.common.api.Api.OooO00o_3<? extends SignInHandler,
            SignInOptions> clientBuilder) {
        super(context, api, looper);
        this.client = client;
        this.forwarder = forwarder;
        this.clientSettings = settings;
        this.clientBuilder = clientBuilder;
        // Registration comes last, after every field is set, so the registered instance is
        // complete.
        OooO0oO.OooO0o0(this);
    }


    @Override
    public final o00 OooO0oo(Context context, Handler handler) {
        return new o00(context, handler, clientSettings, clientBuilder);
    }

    @Override
    public final com.google.android.gms.common.api.Api.OooOO0 OooO0o(Looper looper, GoogleApiManager.OooO00o_2<O> client) {
        // The forwarder needs its helper before the client connects, since it rejects events until
        // one is attached.
        forwarder.attachHelper(client);
        return this.client;
    }

    public final com.google.android.gms.common.api.Api.OooOO0 getClient() {
        return client;
    }

}
