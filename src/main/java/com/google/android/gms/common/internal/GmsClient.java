/*
 * Base client that adds an account and a checked set of scopes on top of BaseGmsClient. Both
 * constructors end in the eight-argument one, which wraps the callback and the failure listener in
 * BaseGmsClient adapter types and passes the settings' OooO0o value up. It then takes the account
 * and the scopes from ClientSettings. The scopes go through the overridable Oooo0O0 hook, and
 * Oooo0o rejects any result that adds a scope, so OooOO0o and getAccount return values fixed at
 * construction.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

public abstract class GmsClient<T extends IInterface> extends BaseGmsClient<T> implements com.google.android.gms.common.api.Api.OooOO0, GmsClientEventManager.OooO00o_2 {
    private final Account Oooo000;
    private final Set<Scope> OooOooo;

    /**
     * This form rejects a null callback or listener through checkNotNull, while the longer
     * constructor turns a null into a null adapter.
     */
    protected GmsClient(Context context, Looper looper, int clientFeature, com.google.android.gms.common.internal.ClientSettings clientSettings, GoogleApiClient.OooO0O0_2 callbacks, GoogleApiClient.OooO0OO_2 listener) {
        // Uses the per-process supervisor from GmsClientSupervisor and the shared availability instance.
        this(context, looper, GmsClientSupervisor.getInstance(context), com.google.android.gms.common.GoogleApiAvailability.getInstance(), clientFeature, clientSettings, (GoogleApiClient.OooO0O0_2) Preconditions.checkNotNull(callbacks), (GoogleApiClient.OooO0OO_2) Preconditions.checkNotNull(listener));
    }

    /**
     * Wraps the connection callbacks for BaseGmsClient; null gives null.
     */
    private static BaseGmsClient.OooO00o_2 Oooo0OO(GoogleApiClient.OooO0O0_2 callbacks) {
        if (callbacks == null) {
            return null;
        }
        return new ConnectionCallbacksAdapter(callbacks);
    }

    // Subclasses may adjust the scopes, but must not add any beyond the given ones.
    private final Set<Scope> Oooo0o(Set<Scope> scopes) {
        // Example: for input {A, B}, a hook that returns {A} passes, but one that returns {A, C}
        // throws because C is not in the input.
        Set<Scope> validatedScopes = Oooo0O0(scopes);
        for (Scope scope : validatedScopes) {
            if (!scopes.contains(scope)) {
                throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
            }
        }
        return validatedScopes;
    }

    /**
     * Same null pass-through as Oooo0OO, here for the failure listener.
     */
    private static BaseGmsClient.OooO0O0_3 Oooo0o0(GoogleApiClient.OooO0OO_2 listener) {
        if (listener == null) {
            return null;
        }
        return new ConnectionFailedListenerAdapter(listener);
    }

    @Override
    protected final Set<Scope> OooOO0o() {
        return this.OooOooo;
    }

    @Override
    public final Account getAccount() {
        return this.Oooo000;
    }

    @Override
    public int getMinApkVersion() {
        return super.getMinApkVersion();
    }

    protected GmsClient(Context context, Looper looper, GmsClientSupervisor gmsClientSupervisor, com.google.android.gms.common.GoogleApiAvailability apiAvailability, int clientFeature, com.google.android.gms.common.internal.ClientSettings clientSettings, GoogleApiClient.OooO0O0_2 callbacks, GoogleApiClient.OooO0OO_2 listener) {
        // The super call runs before this class's fields are assigned, so any work BaseGmsClient
        // does in its constructor sees Oooo000 and OooOooo still null.
        super(context, looper, gmsClientSupervisor, apiAvailability, clientFeature, Oooo0OO(callbacks), Oooo0o0(listener), clientSettings.OooO0o());
        this.Oooo000 = clientSettings.OooO00o();
        Set<Scope> scopes = clientSettings.OooO0OO();
        // Oooo0O0 is called from this constructor, so a subclass override runs before that
        // subclass's own field initializers and constructor body.
        this.OooOooo = Oooo0o(scopes);
    }

    /**
     * The default hook returns the scopes unchanged.
     */
    protected Set<Scope> Oooo0O0(Set<Scope> scopes) {
        return scopes;
    }
}
