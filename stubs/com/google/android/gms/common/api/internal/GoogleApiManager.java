/* Stand-in for Play services' GoogleApiManager: the process-wide API manager and its per-API helper. */
package com.google.android.gms.common.api.internal;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

import app.tasks.internal.Task;

public final class GoogleApiManager {
    /** Status given to results cancelled on sign-out (code 4, sign-in required). */
    public static final Status OooOOOo = new Status(4);
    private static GoogleApiManager instance;

    /** The manager's handler, on the main looper. */
    public final Handler OooOOOO = new Handler(Looper.getMainLooper());

    private GoogleApiManager() {
    }

    /** The shared instance. */
    public static synchronized GoogleApiManager OooOO0() {
        if (instance == null) {
            instance = new GoogleApiManager();
        }
        return instance;
    }

    /** Registers an API with the manager. */
    public final void OooO0o0(GoogleApi<?> api) {
    }

    /** Checks the availability of the given APIs; the task completes once each has reported. */
    public final Task<Map<ApiKey<?>, String>> OooO0OO(Iterable<? extends GoogleApi<?>> apis) {
        return new AvailabilityTracker(apis).getResultsTask();
    }

    /** Ends any sign-in kept by the manager. */
    public final void OooOo0o() {
    }

    /** A resolution for a sign-in failure of the given key and client id; none without Play services. */
    public final PendingIntent OooO00o(ApiKey<?> key, int clientId) {
        return null;
    }

    /** The manager's helper for one API. */
    public class OooO00o_2<O extends com.google.android.gms.common.api.Api.OooO0o_2> implements ApiConnectionCallbacks {
        /** The API's client. */
        public final com.google.android.gms.common.api.Api.OooOO0 OooO0Oo;
        private final Map<Object, Object> listeners = new HashMap<>();

        public OooO00o_2(com.google.android.gms.common.api.Api.OooOO0 client) {
            this.OooO0Oo = client;
        }

        /** The outer manager's handler. */
        public final Handler managerHandler() {
            return GoogleApiManager.this.OooOOOO;
        }

        /** getClient */
        public final com.google.android.gms.common.api.Api.OooOO0 OooOO0o() {
            return OooO0Oo;
        }

        /** The listener registrations, by key. */
        public final Map<Object, Object> OooOo0O() {
            return listeners;
        }

        /** Handles a connection failure. */
        public final void OoooO(com.google.android.gms.common.ConnectionResult result) {
        }

        /** Handles the connected client. */
        public final void OooOOoo() {
        }

        /** Handles a suspended client. */
        public final void OooOOo0() {
        }

        @Override
        public final void OooOo0o(Bundle connectionHint) {
        }

        @Override
        public final void OooOOo(int cause) {
        }

        @Override
        public final void Oooo0o0(com.google.android.gms.common.ConnectionResult result,
                com.google.android.gms.common.api.Api<?> api, boolean signInRequired) {
        }
    }
}
