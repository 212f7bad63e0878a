/*
 * Completes a connectionless availability check. When the task of per-API results finishes, it
 * rebuilds the manager's result map under the manager's OooO0oo lock and derives an overall
 * result. It then either continues the connection or reports the failure. Waiters on OooOO0O are
 * signalled at the end whether the check passed or failed.
 */
package com.google.android.gms.common.api.internal;

import android.util.Log;

import app.tasks.internal.OnCompleteListener;
import app.tasks.internal.Task;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.AvailabilityException;
import android.util.ArrayMap;

import java.util.Collections;
import java.util.Map;

final class AvailabilityResultCallback implements OnCompleteListener<Map<ApiKey<?>, String>> {
    private final ConnectionlessClientManager manager;

    AvailabilityResultCallback(ConnectionlessClientManager connectionManager) {
        manager = connectionManager;
    }

    @Override
    public final void onComplete(Task<Map<ApiKey<?>, String>> task) {
        manager.OooO0oo.lock();
        try {
            // A result that arrives after OooOOOo has been cleared is dropped without touching
            // state or signalling waiters.
            if (!manager.OooOOOo) return;
            if (task.isSuccessful()) {
                // On success, every client's key maps to RESULT_SUCCESS, and the map is sized to
                // the number of clients.
                manager.OooOOo0 = new ArrayMap<>(manager.OooO0OO.size());
                for (ClientGoogleApi<?> clientGoogleApi : manager.OooO0OO.values()) {
                    manager.OooOOo0.put(clientGoogleApi.getApiKey(), ConnectionResult.RESULT_SUCCESS);
                }
            } else if (task.getException() instanceof AvailabilityException) {
                AvailabilityException availabilityException = (AvailabilityException) task.getException();
                // When OooOOO is set, results that the manager's OooO0oo check flags are recorded
                // as ConnectionResult 16 in place of the reported result.
                if (manager.OooOOO) {
                    manager.OooOOo0 = new ArrayMap<>(manager.OooO0OO.size());
                    for (ClientGoogleApi<?> clientGoogleApi : manager.OooO0OO.values()) {
                        ApiKey<?> apiKey = clientGoogleApi.getApiKey();
                        ConnectionResult connectionResult =
                                availabilityException.getConnectionResult(clientGoogleApi);
                        if (manager.OooO0oo(clientGoogleApi, connectionResult)) {
                            manager.OooOOo0.put(apiKey, new ConnectionResult(16));
                        } else {
                            manager.OooOOo0.put(apiKey, connectionResult);
                        }
                    }
                } else {
                    manager.OooOOo0 = availabilityException.OooO0O0();
                }
                manager.OooOo00 = manager.OooOOO0();
            } else {
                Log.e(
                        "ConnectionlessGAC", "Unexpected availability exception",
                        task.getException()
                );
                // Any other failure leaves an empty map and an overall result of ConnectionResult
                // 8.
                manager.OooOOo0 = new ArrayMap<>();
                manager.OooOo00 = new ConnectionResult(8);
            }
            // Entries from OooOOo are merged over the new map and replace any shared keys, so the
            // overall result is derived again.
            if (manager.OooOOo != null) {
                manager.OooOOo0.putAll(manager.OooOOo);
                manager.OooOo00 = manager.OooOOO0();
            }
            // A null overall result means the connection continues through OooOO0O and then
            // OooOO0o. Otherwise OooOOOo is cleared and the result goes to OooO0oO.
            if (manager.OooOo00 == null) {
                manager.OooOO0O();
                manager.OooOO0o();
            } else {
                manager.OooOOOo = false;
                manager.OooO0oO.OooO00o(manager.OooOo00);
            }
            manager.OooOO0O.signalAll();
        } finally {
            manager.OooO0oo.unlock();
        }
    }
}
