package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Connection callbacks that also receive the connection result for a single API.
 */
public abstract interface ApiConnectionCallbacks extends GoogleApiClient.OooO0O0_2 {

    /**
     * Receives a connection result along with the API it was produced for.
     */
    void Oooo0o0(ConnectionResult parcel, com.google.android.gms.common.api.Api<?> apiClient, boolean preserveStatusListener);

}
