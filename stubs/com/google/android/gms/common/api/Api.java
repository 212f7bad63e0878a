/* Stand-in for Play services' Api: an API's name, client builder and client key, with the nested client types. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class Api<O> {
    private final String name;
    private final OooO00o_3<?, O> builder;
    private final OooO0OO_2<?> key;

    public <C extends OooOO0> Api(String name, OooO00o_3<C, O> builder, OooO0OO_2<C> key) {
        // Stores a null builder or key as given; the Play services constructor rejects them with a
        // null check.
        this.name = name;
        this.builder = builder;
        this.key = key;
    }

    /** The client key. */
    public final OooO0OO_2<?> OooO00o() {
        return key;
    }

    /** The API name. */
    public final String OooO0O0() {
        return name;
    }

    /** The client builder. */
    public final OooO00o_3<?, O> OooO0OO() {
        return builder;
    }

    /** AbstractClientBuilder. */
    public abstract static class OooO00o_3<T extends OooOO0, O> {
        public abstract T buildClient(Context context, Looper looper,
                com.google.android.gms.common.internal.ClientSettings clientSettings, O options,
                GoogleApiClient.OooO0O0_2 connectionCallbacks,
                GoogleApiClient.OooO0OO_2 connectionFailedListener);

        /** Priority; a lower value wins. */
        public int OooO0O0() {
            return Integer.MAX_VALUE;
        }
    }

    /** AnyClient. */
    public interface OooO0O0_2 {
    }

    /** Client. */
    public interface OooOO0 extends OooO0O0_2 {
        void connect(com.google.android.gms.common.internal.BaseGmsClient.OooO0OO_2 callbacks);

        void disconnect();

        boolean isConnected();

        boolean requiresGooglePlayServices();

        boolean requiresSignIn();

        void getRemoteService(com.google.android.gms.common.internal.IAccountAccessor accountAccessor, Set<Scope> scopes);

        IBinder getServiceBrokerBinder();

        int getMinApkVersion();

        default void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }
    }

    /** ApiOptions. */
    public interface OooO0o_2 {
    }

    /** ClientKey. */
    public static final class OooO0OO_2<C extends OooOO0> {
        public OooO0OO_2() {
        }
    }

    /** SimpleClient. */
    public interface OooOOO0<T extends IInterface> extends OooO0O0_2 {
        String OooO0Oo();

        T OooO0o0(IBinder binder);

        String OooO0oO();
    }
}
