/* Stand-in for Play services' AvailabilityException: the availability result of each API key. */
package com.google.android.gms.common.api;

import com.google.android.gms.common.api.internal.ApiKey;

import java.util.Map;

public class AvailabilityException extends Exception {
    private final Map<ApiKey<?>, com.google.android.gms.common.ConnectionResult> results;

    public AvailabilityException(Map<ApiKey<?>, com.google.android.gms.common.ConnectionResult> results) {
        this.results = results;
    }

    public com.google.android.gms.common.ConnectionResult getConnectionResult(GoogleApi<?> api) {
        return results.get(api.getApiKey());
    }

    /** The results by key. */
    public final Map<ApiKey<?>, com.google.android.gms.common.ConnectionResult> OooO0O0() {
        return results;
    }
}
