/*
 * Keeps the current connection state object and moves it between disconnected, connecting and
 * connected states. Each move happens under the shared lock: the new state is installed, its
 * OooO0O0 runs, and then every thread waiting on the lock's condition is woken. Connection
 * callbacks take the lock and pass straight to the current state. The manager-facing methods
 * marked GuardedBy delegate without locking, so their caller must already hold the lock. Work
 * items and runtime exceptions are posted to a handler on the callback looper as messages 1 and 2.
 */
package com.google.android.gms.common.api.internal;

import signin.api.SignInHandler;
import signin.api.SignInOptions;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import javax.annotation.concurrent.GuardedBy;

public final class GoogleApiClientStateMachine implements GoogleApiClientManager, ApiConnectionCallbacks {
   
    private final Context OooO0o0;
    /**
     * Lock supplied by the caller and shared with it; every state change and every forwarded
     * callback holds it.
     */
    final Lock OooO0OO;
    private final com.google.android.gms.common.GoogleApiAvailabilityLight OooO0o;
    final GoogleApiClientImpl OooOOOO;
    final o000OO0O OooOOOo;
    /**
     * Connection results per API client key; disconnect clears them only when the current state
     * reports true.
     */
    final Map<com.google.android.gms.common.api.Api.OooO0OO_2<?>, com.google.android.gms.common.ConnectionResult> OooO = new HashMap<>();

    /**
     * Created from the same lock, so a thread must hold that lock to wait on it; it is signalled
     * after each state change.
     */
    private final Condition OooO0Oo;
    /**
     * Volatile because isConnected and the GuardedBy methods read it, while writes happen only
     * inside locked transitions.
     */
    volatile GoogleApiClientState OooOOO0;
    /**
     * Clients keyed by API key; dump looks up each optional API's client here.
     */
    final Map<com.google.android.gms.common.api.Api.OooO0OO_2<?>, com.google.android.gms.common.api.Api.OooOO0> OooO0oo;
    int OooOOO;
   
    

    /**
     * The settings, optional APIs and builder are used here only to build a ConnectingClientState.
     */
    private final com.google.android.gms.common.internal.ClientSettings OooOO0;
    private final Map<com.google.android.gms.common.api.Api<?>, Boolean> OooOO0O;
    private final com.google.android.gms.common.api.Api.OooO00o_3<? extends SignInHandler, SignInOptions> OooOO0o;

    /**
     * Stores its collaborators and attaches itself to each forwarder before building the handler
     * and condition.
     */
    public GoogleApiClientStateMachine(Context context, GoogleApiClientImpl manager, Lock lock, Looper callbackLooper, com.google.android.gms.common.GoogleApiAvailabilityLight availability, Map<com.google.android.gms.common.api.Api.OooO0OO_2<?>, com.google.android.gms.common.api.Api.OooOO0> clients, com.google.android.gms.common.internal.ClientSettings clientSettings, Map<com.google.android.gms.common.api.Api<?>, Boolean> optionalApis, com.google.android.gms.common.api.Api.OooO00o_3<? extends SignInHandler, SignInOptions> clientBuilder, ArrayList<ClientCallbacksForwarder> callbackForwarderList, o000OO0O connectionCallbacks) {
        this.OooO0o0 = context;
        this.OooO0OO = lock;
        this.OooO0o = availability;
        this.OooO0oo = clients;
        this.OooOO0 = clientSettings;
        this.OooOO0O = optionalApis;
        this.OooOO0o = clientBuilder;
        this.OooOOOO = manager;
        this.OooOOOo = connectionCallbacks;

        // Hand this instance to every forwarder in the list
        for (ClientCallbacksForwarder helper : callbackForwarderList) {
            helper.attachHelper(this);
        }

        // Handler tied to the callback looper, so queued messages are handled on that looper's
        // thread.
        this.OooO0oO = new o0000O0O(this, callbackLooper);
        // The condition must come from the same lock so that transitions holding that lock can
        // signal it.
        this.OooO0Oo = lock.newCondition();
        // Every instance starts in a DisconnectedClientState.
        this.OooOOO0 = new DisconnectedClientState(this);
    }

    /**
     * Resets to a fresh DisconnectedClientState. The lock keeps callbacks from seeing a half-switched state.
     */
    final void OooO(com.google.android.gms.common.ConnectionResult result) {
        this.OooO0OO.lock();
        try {
            this.OooOOO0 = new DisconnectedClientState(this);
            // The new state's OooO0O0 runs before waiters are signalled, so a woken thread finds
            // that state already entered.
            this.OooOOO0.OooO0O0();
            this.OooO0Oo.signalAll();
        } finally {
            this.OooO0OO.unlock();
        }
    }

    // Queues the task on the handler as message 1
    final void OooO0Oo(o0000O0 task) {
        Handler localHandler = OooO0oO;
        Message localMessage = localHandler.obtainMessage(1, task);
        OooO0oO.sendMessage(localMessage);
    }

    final void OooO0o0() {
        this.OooO0OO.lock();
        try {
            // The new ConnectingClientState receives the settings, optional APIs, availability, builder,
            // lock and context given to the constructor.
            this.OooOOO0 = new ConnectingClientState(this, this.OooOO0, this.OooOO0O, this.OooO0o, this.OooOO0o, this.OooO0OO, this.OooO0o0);
            // Follows the same order as the other transitions: install the state, enter it, then
            // signal.
            this.OooOOO0.OooO0O0();
            this.OooO0Oo.signalAll();
        } finally {
            this.OooO0OO.unlock();
        }
    }

   

    private final o0000O0O OooO0oO;

    // Queues the exception on the handler as message 2
    final void OooO0oO(RuntimeException error) {
        Handler localHandler = OooO0oO;
        Message localMessage = localHandler.obtainMessage(2, error);
        OooO0oO.sendMessage(localMessage);
    }

    final void OooO0oo() {
        this.OooO0OO.lock();
        try {
            // The manager is told first, then the state becomes ConnectedClientState, which is the type
            // isConnected tests for.
            this.OooOOOO.OooOOOo();
            this.OooOOO0 = new ConnectedClientState(this);
            this.OooOOO0.OooO0O0();
            this.OooO0Oo.signalAll();
        } finally {
            this.OooO0OO.unlock();
        }
    }

    @Override
    public final void OooOOo(int cause) {
        // Holding the lock keeps a callback from reaching a state while a transition is still
        // replacing it.
        this.OooO0OO.lock();
        try {
            this.OooOOO0.OooOOo(cause);
        } finally {
            this.OooO0OO.unlock();
        }
    }

    @Override
    public final void OooOo0o(Bundle connectionHint) {
        this.OooO0OO.lock();
        try {
            this.OooOOO0.OooOo0o(connectionHint);
        } finally {
            this.OooO0OO.unlock();
        }
    }

    @Override
    public final void Oooo0o0(com.google.android.gms.common.ConnectionResult result, com.google.android.gms.common.api.Api<?> api, boolean signedIn) {
        this.OooO0OO.lock();
        try {
            this.OooOOO0.Oooo0o0(result, api, signedIn);
        } finally {
            this.OooO0OO.unlock();
        }
    }

    @Override
    @GuardedBy("mLock")
    public final <A extends com.google.android.gms.common.api.Api.OooO0O0_2, T extends ApiMethodImpl<? extends com.google.android.gms.common.api.Result, A>> T Oooo0o(T apiMethod) {
        // The method's own OooOOOo runs before the state sees it, and whatever the current state
        // returns is handed back.
        apiMethod.OooOOOo();
        return this.OooOOO0.Oooo0o(apiMethod);
    }

    @Override
    @GuardedBy("mLock")
    public final void OooO00o() {
        this.OooOOO0.OooO00o();
    }

    @Override
    @GuardedBy("mLock")
    public final void OooO0O0() {
        // Does nothing unless connected; the cast relies on isConnected having just tested the
        // type.
        if (this.isConnected()) {
            ((ConnectedClientState)this.OooOOO0).OooO0Oo();
        }
    }

    @Override
    public final boolean isConnected() {
        // Connected means exactly that the current state is a ConnectedClientState.
        return this.OooOOO0 instanceof ConnectedClientState;
    }

    @Override
    @GuardedBy("mLock")
    public final void disconnect() {
        // The state decides whether disconnecting took effect, and stored results are dropped only
        // in that case.
        if (this.OooOOO0.disconnect()) {
            this.OooO.clear();
        }
    }

    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        com.google.android.gms.common.api.Api.OooOO0 client;
        // String.valueOf turns a null prefix into "null", so concat cannot throw. Children indent
        // two more spaces, so the prefix "  " becomes "    ".
        String childPrefix = String.valueOf(prefix).concat("  ");
        writer.append(prefix).append("mState=").println(this.OooOOO0);

        // Only APIs in the optional-API map are dumped, each as a header line followed by its
        // client's own dump.
        for (com.google.android.gms.common.api.Api<?> api : this.OooOO0O.keySet()) {
            writer.append(prefix).append(api.OooO0O0()).println(":");
            client = this.OooO0oo.get(api.OooO00o());
            client.dump(childPrefix, fd, writer, args);
        }
    }
}
