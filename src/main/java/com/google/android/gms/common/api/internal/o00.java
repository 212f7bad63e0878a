/*
 * Runs a separate sign-in client beside a connection. o00o0OoO builds a SignInHandler from the
 * client builder and stores the ConnectionAuthCallbacks. It then connects the handler, or, when
 * ClientSettings gave no scopes, posts an o00O0000 task to the handler. Once connected this object
 * becomes the handler's listener. Sign-in responses arrive in onCheckAuth and are reposted to the
 * handler. o00o0o0O then reports either the resolved account accessor with the scopes or a
 * failure, and disconnects the sign-in client. Connection failures go straight to onFailure.
 */
package com.google.android.gms.common.api.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import signin.api.SignInApi;
import signin.api.SignInHandler;
import signin.api.SignInOptions;
import signin.internal.callback.SignInCallbacksAdapter;
import signin.internal.callback.SignInResponse2;

import java.util.Set;

public final class o00 extends SignInCallbacksAdapter implements GoogleApiClient.OooO0O0_2, GoogleApiClient.OooO0OO_2 {
    /**
     * Default client builder used by the three-argument constructor.
     */
    private static com.google.android.gms.common.api.Api.OooO00o_3<? extends SignInHandler, SignInOptions> OooOO0 = SignInApi.optionsBuilder;
    private final com.google.android.gms.common.api.Api.OooO00o_3<? extends SignInHandler, SignInOptions> OooO0o0;
    ConnectionAuthCallbacks OooO;
    private SignInHandler OooO0oo;
    private final Context OooO0OO_4;
    private final Handler OooO0Oo;
    private com.google.android.gms.common.internal.ClientSettings OooO0oO;
    private Set<Scope> OooO0o;

    public o00(Context context, Handler handler, com.google.android.gms.common.internal.ClientSettings clientSettings) {
        this(context, handler, clientSettings, OooOO0);
    }

    public o00(Context context, Handler handler, com.google.android.gms.common.internal.ClientSettings clientSettings, com.google.android.gms.common.api.Api.OooO00o_3<? extends SignInHandler, SignInOptions> clientBuilder) {
        this.OooO0OO_4 = context;
        this.OooO0Oo = handler;
        com.google.android.gms.common.internal.Preconditions.checkNotNull(clientSettings, "ClientSettings must not be null");
        this.OooO0oO = clientSettings;
        // Scopes are read once here; o00o0OoO uses them to choose between connecting and posting a
        // task, and o00o0o0O passes them to onAccountAccessor.
        this.OooO0o = clientSettings.OooO0oo();
        this.OooO0o0 = clientBuilder;
    }

    final void o00o0o0O(SignInResponse2 signInResponse) {
        com.google.android.gms.common.ConnectionResult connectionResult = signInResponse.getConnectionResult();
        // Two checks run in turn: the outer sign-in result, then the account resolution inside it.
        // Success outside with failure inside is logged and reported as a failure.
        if (connectionResult.OooOOOo()) {
            com.google.android.gms.common.internal.ResolveAccountResponse resolveResponse = signInResponse.getResolveResponse();
            com.google.android.gms.common.ConnectionResult accountConnectionResult = resolveResponse.OooOOO0();
            if (!accountConnectionResult.OooOOOo()) {
                String valueOf = String.valueOf(accountConnectionResult);
                // The capacity 48 equals the length of the fixed message prefix; the new Exception
                // only supplies a stack trace for the log.
                Log.wtf("SignInCoordinator", new StringBuilder(valueOf.length() + 48).append("Sign-in succeeded with resolve account failure: ").append(valueOf).toString(), new Exception());
                this.OooO.onFailure(accountConnectionResult);
                this.OooO0oo.disconnect();
                // Returning here keeps the disconnect below from running a second time.
                return;
            }
            this.OooO.onAccountAccessor(resolveResponse.OooOO0o(), this.OooO0o);
        } else {
            this.OooO.onFailure(connectionResult);
        }
        // Both remaining paths end here, so the sign-in client is disconnected after either
        // outcome is reported.
        this.OooO0oo.disconnect();
    }

    @Override
    public final void OooOo0o(Bundle connectionHint) {
        // This object is registered for sign-in callbacks only after the handler has connected.
        this.OooO0oo.setListener(this);
    }

    @Override
    public final void OooOOo(int cause) {
        this.OooO0oo.disconnect();
    }

    @Override
    public final void OoooO(com.google.android.gms.common.ConnectionResult result) {
        this.OooO.onFailure(result);
    }

    public final void o00o0OoO(ConnectionAuthCallbacks callbacks) {
        // An earlier handler is disconnected before it is replaced, so calling this again does not
        // leave two sign-in clients connected.
        if (this.OooO0oo != null) {
            this.OooO0oo.disconnect();
        }
        // This coordinator's identity hash goes into the settings before they are handed to
        // buildClient.
        this.OooO0oO.OooOO0O(System.identityHashCode(this));
        this.OooO0oo = this.OooO0o0.buildClient(this.OooO0OO_4, this.OooO0Oo.getLooper(), this.OooO0oO, this.OooO0oO.OooO(), this, this);
        // The callbacks are set before connect or post, so a response or failure that arrives
        // later finds them assigned.
        this.OooO = callbacks;
        // Without scopes the client is not connected; a task is posted to the handler instead.
        if (this.OooO0o == null || this.OooO0o.isEmpty()) {
            this.OooO0Oo.post(new o00O0000(this));
        } else {
            this.OooO0oo.connect();
        }
    }

    public final SignInHandler o00o0Ooo() {
        return this.OooO0oo;
    }

    public final void o00o0o00() {
        // The null check covers a call made before o00o0OoO has built a handler.
        if (this.OooO0oo != null) {
            this.OooO0oo.disconnect();
        }
    }

    @Override
    public final void onCheckAuth(SignInResponse2 signInResponse) {
        // The response is handled on the handler's thread through ResultDispatchRunnable, not on
        // the calling thread.
        this.OooO0Oo.post(new ResultDispatchRunnable(this, signInResponse));
    }
}
