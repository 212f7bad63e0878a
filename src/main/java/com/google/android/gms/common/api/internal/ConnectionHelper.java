/*
 * Runs API calls against the connected client for their API and manages disconnect, which is
 * deferred while OooOOo0 reports true. pendingDisconnect records a deferred disconnect. OooO00o
 * clears it by queueing a ClearAvailabilityTask, and retryDisconnect clears it, calls
 * OooOoO0.OooO00o and tries disconnect again.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.SimpleClientAdapter;

public final class ConnectionHelper implements GoogleApiClientState {
    final GoogleApiClientStateMachine client;
    private boolean pendingDisconnect = false;

    public ConnectionHelper(GoogleApiClientStateMachine manager) {
        client = manager;
    }

    @Override
    public final void OooO00o() {
        if (pendingDisconnect) {
            pendingDisconnect = false;
            client.OooO0Oo(new ClearAvailabilityTask(this, this));
        }
    }

    final void retryDisconnect() {
        if (pendingDisconnect) {
            pendingDisconnect = false;
            client.OooOOOO.OooOoO0.OooO00o();
            disconnect();
        }
    }


    @Override
    public final boolean disconnect() {
        // A repeated call while a disconnect is pending returns false and does nothing.
        if (pendingDisconnect) {
            return false;
        } else if (client.OooOOOO.OooOOo0()) {
            // The disconnect is deferred and OooO0Oo is called on each entry of OooOo. Returning
            // false tells the caller the client is not yet disconnected.
            pendingDisconnect = true;
            for (TransformedResult callback : client.OooOOOO.OooOo) {
                callback.OooO0Oo();
            }
            return false;
        } else {
            client.OooO(null);
            return true;
        }
    }

    @Override
    public final <A extends com.google.android.gms.common.api.Api.OooO0O0_2, T extends ApiMethodImpl<? extends com.google.android.gms.common.api.Result, A>> T Oooo0o(T request) {
        try {
            client.OooOOOO.OooOoO0.OooO0O0(request);
            GoogleApiClientImpl statusListener = client.OooOOOO;
            com.google.android.gms.common.api.Api.OooOO0 connectedClient = statusListener.OooOOOo.get(request.OooOOoo());
            com.google.android.gms.common.api.Api.OooO0O0_2 client = connectedClient;
            // The lookup by the request's OooOOoo key yields null when that API was not added to
            // the client, and the call fails here.
            Preconditions.checkNotNull(client, "Appropriate Api was not requested.");

            // The call runs when the client is connected or its key is absent from OooO. Otherwise
            // the request fails with Status 17.
            if (connectedClient.isConnected() || !this.client.OooO.containsKey(request.OooOOoo())) {
                request.OooOo0(client instanceof SimpleClientAdapter ? ((SimpleClientAdapter) client).Oooo0oO() : client);
            } else {
                request.OooOo0o(new Status(17));
            }
        } catch (DeadObjectException e) {
            // A dead remote queues a ConnectionSuspendedTask rather than failing the request.
            client.OooO0Oo(new ConnectionSuspendedTask(this, this));
        }
        return request;
    }

    @Override
    public final void OooOOo(int cause) {
        client.OooO(null);
        client.OooOOOo.OooO0OO(cause, pendingDisconnect);
    }

    @Override
    public final void OooO0O0() {
        // this space intentionally left blank
    }

    @Override
    public final void OooOo0o(Bundle connectedResults) {
    }

    @Override
    public final void Oooo0o0(ConnectionResult result, com.google.android.gms.common.api.Api<?> api, boolean authFlowStarted) {
    }
}
