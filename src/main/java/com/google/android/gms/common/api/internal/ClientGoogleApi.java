package com.google.android.gms.common.api.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import signin.api.SignInHandler;
import signin.api.SignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

/**
 * Wraps an already built Api.Client; OooO0o returns that same client instead of building one per
 * looper.
 */
public final class ClientGoogleApi<O extends Api.ApiOptions> extends GoogleApi<O> {
    private final ClientCallbacksForwarder forwarder;
    private final com.google.android.gms.common.internal.OooO0OO_2 clientSettings;
    private final Api.Client client;
    private final Api.AbstractClientBuilder<? extends SignInHandler, SignInOptions> clientBuilder;

    public ClientGoogleApi(
            Context context, Api<O> api, Looper looper,
            Api.Client client, ClientCallbacksForwarder forwarder,
            com.google.android.gms.common.internal.OooO0OO_2 settings, Api.AbstractClientBuilder<? extends SignInHandler,
            SignInOptions> clientBuilder) {
        super(context, api, looper);
        this.client = client;
        this.forwarder = forwarder;
        this.clientSettings = settings;
        this.clientBuilder = clientBuilder;
        // Runs after every field is assigned, since this instance is handed on here.
        OooO0oO.OooO0o0(this);
    }


    @Override
    public final o00 OooO0oo(Context context, Handler handler) {
        return new o00(context, handler, clientSettings, clientBuilder);
    }

    @Override
    public final Api.Client OooO0o(Looper looper, OooO0OO_2.OooO00o_2<O> client) {
        // Attaching here gives the forwarder its helper before the client is returned; the looper
        // argument is not used.
        forwarder.attachHelper(client);
        return this.client;
    }

    public final Api.Client getClient() {
        return client;
    }

}
