/*
 * Connects a set of API clients through the shared GoogleApiManager and tracks one
 * ConnectionResult per API key. Connecting sets a flag, clears old results and asks the manager
 * about the clients. A completion listener that is given this manager runs on the client looper.
 * Requests that arrive before results exist are queued under the shared lock and replayed later.
 * Other requests go straight to their client, and can first fail early on a sign-in error.
 * Disconnecting clears state, drains the queue and wakes threads waiting on the lock's condition.
 */
package com.google.android.gms.common.api.internal;

import signin.api.SignInHandler;
import signin.api.SignInOptions;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import javax.annotation.concurrent.GuardedBy;

public final class ConnectionlessClientManager implements GoogleApiClientManager {

    /**
     * Pending object that is completed with null on disconnect; only disconnect reads it here.
     */
    @GuardedBy("mLock")
    private OooOo00 OooOOoo;
    /**
     * Per-API results keyed by ApiKey. It is null before results arrive and after disconnect, and
     * Oooo0o queues requests while it is null during a connect.
     */
    @GuardedBy("mLock")
    Map<ApiKey<?>, ConnectionResult> OooOOo0;
    /**
     * Second result map, cleared together with the first on connect and on disconnect.
     */
    @GuardedBy("mLock")
    Map<ApiKey<?>, ConnectionResult> OooOOo;
    /**
     * Overall failure: isConnected reports false while this is non-null, even when results exist.
     */
    @GuardedBy("mLock")
    ConnectionResult OooOo00;
    /**
     * True from connect until disconnect; a second connect call while it is set returns at once.
     */
    @GuardedBy("mLock")
    boolean OooOOOo;
    /**
     * Lock passed in by the caller; every GuardedBy field is read and written while holding it.
     */
    final Lock OooO0oo;
    final Condition OooOO0O;

    final boolean OooOOO;
    private final GoogleApiManager OooO0o;
    private final com.google.android.gms.common.GoogleApiAvailabilityLight OooOO0;
    private final Map<com.google.android.gms.common.api.Api<?>, Boolean> OooO0o0;
    /**
     * Every client wrapper, keyed by client key; request keys are looked up here.
     */
    final Map<com.google.android.gms.common.api.Api.OooO0OO_2<?>, ClientGoogleApi<?>> OooO0OO = new HashMap<>();
    /**
     * FIFO queue of requests made while connecting; OooOO0o replays it and disconnect drains it.
     */
    private final Queue<ApiMethodImpl<?, ?>> OooOOOO = new LinkedList<>();
    /**
     * When true, Oooo0o checks for a sign-in failure before routing, and OooOOO0 ranks sign-in
     * failures separately.
     */
    private final boolean OooOOO0;
    /**
     * Subset of the wrappers whose client requires sign-in.
     */
    private final Map<com.google.android.gms.common.api.Api.OooO0OO_2<?>, ClientGoogleApi<?>> OooO0Oo = new HashMap<>();
    final GoogleApiClientImpl OooO0oO;
    private final com.google.android.gms.common.internal.ClientSettings OooOO0o;
    private final Looper OooO;

    public ConnectionlessClientManager(Context context, Lock lock, Looper clientLooper,
            com.google.android.gms.common.GoogleApiAvailabilityLight availability,
            Map<com.google.android.gms.common.api.Api.OooO0OO_2<?>, com.google.android.gms.common.api.Api.OooOO0> clients,
            com.google.android.gms.common.internal.ClientSettings clientSettings,
            Map<com.google.android.gms.common.api.Api<?>, Boolean> requiresSignIn,
            com.google.android.gms.common.api.Api.OooO00o_3<? extends SignInHandler, SignInOptions> signInClientBuilder,
            ArrayList<ClientCallbacksForwarder> clientCallbacks,
            GoogleApiClientImpl apiStatusListener, boolean preferSignIn) {

        com.google.android.gms.common.api.Api api;
        boolean hasPlayServices;
        boolean hasPlayServicesOrNoSignIn;
        boolean needsPlayServices;

        this.OooO0oo = lock;
        this.OooO = clientLooper;
        this.OooOO0O = lock.newCondition();
        this.OooOO0 = availability;
        this.OooO0oO = apiStatusListener;
        this.OooO0o0 = requiresSignIn;
        this.OooOO0o = clientSettings;
        this.OooOOO0 = preferSignIn;

        // Indexes APIs by client key so that each client entry can find its Api.
        HashMap apisByKey = new HashMap();
        Iterator requiredApiIterator = requiresSignIn.keySet().iterator();

        while (requiredApiIterator.hasNext()) {
            api = (com.google.android.gms.common.api.Api) requiredApiIterator.next();
            apisByKey.put(api.OooO00o(), api);
        }

        // Forwarders keyed by API; an API with no forwarder gets a null forwarder.
        HashMap requiredClientCallbacksMap = new HashMap();
        Iterator callbackIterator = clientCallbacks.iterator();

        while (callbackIterator.hasNext()) {
            ClientCallbacksForwarder forwarder = (ClientCallbacksForwarder) callbackIterator.next();
            requiredClientCallbacksMap.put(forwarder.api, forwarder);
        }

        // Example: client A needs Play Services and its API maps to true, and client B does not
        // need them. That gives hasPlayServices true, hasPlayServicesOrNoSignIn false and noSignIn
        // false, so needsPlayServices is true. If A mapped to false, noSignIn would be true and
        // the result false.
        hasPlayServices = false;
        boolean noSignIn = hasPlayServices;
        hasPlayServicesOrNoSignIn = true;

        Iterator entryIterator = clients.entrySet().iterator();

        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            api = (com.google.android.gms.common.api.Api) apisByKey.get(entry.getKey());
            com.google.android.gms.common.api.Api.OooOO0 client = (com.google.android.gms.common.api.Api.OooOO0) entry.getValue();

            if (client.requiresGooglePlayServices()) {
                if (!((Boolean) requiresSignIn.get(api)).booleanValue()) {
                    hasPlayServices = true;
                    noSignIn = true;
                } else {
                    hasPlayServices = true;
                }
            } else {
                hasPlayServicesOrNoSignIn = false;
            }

            ClientCallbacksForwarder forwarder = (ClientCallbacksForwarder) requiredClientCallbacksMap.get(api);
            ClientGoogleApi clientGoogleApi = new ClientGoogleApi(context, api, clientLooper,
                    client, forwarder, clientSettings, signInClientBuilder);
            // Every client is stored here; clients that require sign-in are also added to the
            // second map.
            this.OooO0OO.put((com.google.android.gms.common.api.Api.OooO0OO_2) entry.getKey(), clientGoogleApi);

            if (client.requiresSignIn()) {
                this.OooO0Oo.put((com.google.android.gms.common.api.Api.OooO0OO_2) entry.getKey(), clientGoogleApi);
            }
        }

        // set only if some client needs Play Services, none of those is mapped to false, and some client does not need them
        needsPlayServices = hasPlayServices && !hasPlayServicesOrNoSignIn && !noSignIn;
        this.OooOOO = needsPlayServices;
        this.OooO0o = GoogleApiManager.OooOO0();
    }

    /**
     * Returns null when results are not yet set or the key has no client; the early return still
     * unlocks through finally.
     */
    private final ConnectionResult OooO0Oo(com.google.android.gms.common.api.Api.OooO0OO_2<?> key) {
        this.OooO0oo.lock();

        ConnectionResult result;

        try {

            ClientGoogleApi<?> clientApi = this.OooO0OO.get(key);
            if (this.OooOOo0 != null && clientApi != null) {
                result = this.OooOOo0.get(clientApi.getApiKey());

                return result;
            }

            result = null;

        } finally {
            this.OooO0oo.unlock();
        }

        return result;
    }

    /**
     * True only for a failure with no resolution, on an API mapped to true, whose client needs
     * Play Services, and whose error code passes the availability check. The map value is unboxed,
     * so the API must be present in the map.
     */
    final boolean OooO0oo(ClientGoogleApi<?> api, ConnectionResult parcel) {
        return !parcel.isSuccess()
                && !parcel.hasResolution()
                && ((Boolean) this.OooO0o0.get(api.getApi())).booleanValue()
                && api.getClient().requiresGooglePlayServices()
                && this.OooOO0.OooOOO0(parcel.getErrorCode());
    }

    @GuardedBy("mLock")
    final void OooOO0O() {
        // With no client settings, the required scope set is empty.
        if (this.OooOO0o == null) {
            this.OooO0oO.OooOOo0 = Collections.emptySet();
        } else {
            // The base scopes are copied into a new set, so adding to it leaves the settings' own
            // set unchanged.
            HashSet scopes = new HashSet(this.OooOO0o.OooO0oo());
            Map settingsMap = this.OooOO0o.OooO0o0();
            Iterator keyIterator = settingsMap.keySet().iterator();

            // scopes of APIs that connected successfully are added to the required ones
            while (keyIterator.hasNext()) {
                com.google.android.gms.common.api.Api api = (com.google.android.gms.common.api.Api) keyIterator.next();
                ConnectionResult result = this.OooO0OO(api);
                if (result != null && result.isSuccess()) {
                    scopes.addAll(((com.google.android.gms.common.internal.ClientSettings.OooO0O0_2) settingsMap.get(api)).OooO00o);
                }
            }

            this.OooO0oO.OooOOo0 = scopes;
        }
    }

    @GuardedBy("mLock")
    final void OooOO0o() {
        // Must run only after results are set or the connecting flag is cleared; otherwise Oooo0o
        // queues each request again and this loop never ends.
        while (!this.OooOOOO.isEmpty()) {
            this.Oooo0o(this.OooOOOO.remove());
        }

        // The client is told only after the queue is drained, so queued calls reach their clients
        // first.
        this.OooO0oO.OooO0O0(null);
    }

    private final <T extends ApiMethodImpl<? extends com.google.android.gms.common.api.Result, ? extends com.google.android.gms.common.api.Api.OooO0O0_2>> boolean OooOOO(T request) {
        // Returns true after failing the request when the stored result has code 4; returns false
        // when there is no result yet or the code is different.
        com.google.android.gms.common.api.Api.OooO0OO_2 key = request.OooOOoo();
        ConnectionResult result = this.OooO0Oo(key);
        // error code 4: sign-in required
        if (result != null && result.getErrorCode() == 4) {
            // The status carries the manager's value for this API key and the identity hash of the
            // client object.
            Status status = new Status(4, null, this.OooO0o.OooO00o(this.OooO0OO
                    .get(key).getApiKey(), System.identityHashCode(this.OooO0oO)));
            request.OooOo0o(status);
            return true;
        }

        return false;
    }

    @GuardedBy("mLock")
    final ConnectionResult OooOOO0() {
        // Lower priority values win, and on a tie the result found first is kept.
        int bestPriority = 0;
        ConnectionResult bestResult = null;
        ConnectionResult bestSignInResult = null;
        int bestSignInPriority = 0;

        Iterator resultIterator = this.OooO0OO.values().iterator();

        // keeps the failed result with the lowest priority value; sign-in-required results are tracked separately
        while (resultIterator.hasNext()) {
            ClientGoogleApi extracted = (ClientGoogleApi) resultIterator.next();
            com.google.android.gms.common.api.Api gapi = extracted.getApi();
            ApiKey key = extracted.getApiKey();
            ConnectionResult result = this.OooOOo0.get(key);
            // Expects OooOOo0 to hold a result for every client. A failure counts if its API is
            // mapped to false, or it has a resolution, or its code passes the availability check.
            if (!result.isSuccess() && (!((Boolean) this.OooO0o0.get(gapi)).booleanValue() ||
                    result.hasResolution() || this.OooOO0.OooOOO0(result.getErrorCode()))) {
                if (result.getErrorCode() == 4 && this.OooOOO0) {
                    int priority = gapi.OooO0OO().OooO0O0();
                    if (bestSignInResult == null || bestSignInPriority > priority) {
                        bestSignInResult = result;
                        bestSignInPriority = priority;
                    }
                } else {
                    int priority = gapi.OooO0OO().OooO0O0();
                    if (bestResult == null || bestPriority > priority) {
                        bestResult = result;
                        bestPriority = priority;
                    }
                }
            }
        }

        // Example: another failure at priority 3 and a sign-in failure at priority 2 give 3 > 2,
        // so the sign-in result is returned. At priorities 1 and 2 the other result wins.
        if (bestResult != null && bestSignInResult != null && bestPriority > bestSignInPriority) {
            return bestSignInResult;
        }

        // Null when no failure qualified, and also when only sign-in failures did, because the
        // check above needs both results.
        return bestResult;
    }

    @Override
    public final void OooO00o() {
        this.OooO0oo.lock();

        try {
            if (this.OooOOOo) {
                return;
            }

            this.OooOOOo = true;
            // Clearing the results makes Oooo0o queue new requests until the listener supplies
            // them.
            this.OooOOo0 = null;
            this.OooOOo = null;
            this.OooOo00 = null;
            this.OooO0o.OooOo0o();

            Looper callbackLooper = this.OooO;
            Collection<ClientGoogleApi<?>> connectionsList = this.OooO0OO.values();
            // The completion listener runs on the client looper through a handler-backed executor.
            this.OooO0o.OooO0OO(connectionsList)
                    .addOnCompleteListener(new com.google.android.gms.common.util.concurrent.HandlerExecutor(callbackLooper), new AvailabilityResultCallback(this));
        } finally {
            this.OooO0oo.unlock();
        }

    }

    public final ConnectionResult OooO0OO(com.google.android.gms.common.api.Api<?> api) {
        return this.OooO0Oo(api.OooO00o());
    }

    @Override
    public final <A extends com.google.android.gms.common.api.Api.OooO0O0_2, T extends ApiMethodImpl<? extends com.google.android.gms.common.api.Result, A>> T Oooo0o(T request) {
        com.google.android.gms.common.api.Api.OooO0OO_2 key = request.OooOOoo();
        // While connecting and before results are set, requests are queued for later replay.
        this.OooO0oo.lock();
        try {
            // The state is checked under the lock, but the routing below runs after the lock is
            // released.
            if (this.OooOOOo && this.OooOOo0 == null) {
                this.OooOOOO.add(request);
                return request;
            }
        } finally {
            this.OooO0oo.unlock();
        }
        // The early sign-in failure check applies only when the prefer-sign-in flag is set.
        if (this.OooOOO0 && this.OooOOO(request)) {
            return request;
        } else {
            // The request is registered with the client object before it is handed to the wrapper
            // for its key.
            this.OooO0oO.OooOoO0.OooO0O0(request);
            this.OooO0OO.get(key).OooO0O0(request);
            return request;
        }
    }

    @Override
    public final void OooO0O0() {
        // no-op
    }

    @Override
    public final void disconnect() {
        this.OooO0oo.lock();

        try {
            // With the flag and results cleared, later requests skip the queue and go straight to
            // their clients.
            this.OooOOOo = false;
            this.OooOOo0 = null;
            this.OooOOo = null;

            OooOo00 pending = this.OooOOoo;
            if (pending != null) {
                pending.onComplete(null);
                // this path always ends in a NullPointerException
                throw null;
            }

            this.OooOo00 = null;

            // Queued requests are not replayed: each one gets OooOO0o(null) and then OooO0O0().
            while (!this.OooOOOO.isEmpty()) {
                ApiMethodImpl<?, ?> request = this.OooOOOO.remove();
                request.OooOO0o(null);
                request.OooO0O0();
            }

            // Wakes any threads waiting on the lock's condition.
            this.OooOO0O.signalAll();
        } finally {
            this.OooO0oo.unlock();
        }

    }

    @Override
    public final boolean isConnected() {
        this.OooO0oo.lock();

        boolean connected;
        try {
            // Example: during a connect OooOOo0 is null, so this returns false.
            connected = this.OooOOo0 != null && this.OooOo00 == null;
        } finally {
            this.OooO0oo.unlock();
        }

        return connected;
    }

    @Override
    public final void dump(String prefix, FileDescriptor descriptor, PrintWriter writer, String[] args) {
        // no-op
    }

}
