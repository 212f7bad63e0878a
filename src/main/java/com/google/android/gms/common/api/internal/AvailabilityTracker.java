/*
 * Collects one ConnectionResult per API key and completes a task once every key has reported. If
 * every result passed OooOOOo, the task completes with the description map. Otherwise it fails
 * with an AvailabilityException over the full result map. Keys start mapped to null, and a pending
 * count falls with each setResult call.
 */
package com.google.android.gms.common.api.internal;

import app.tasks.internal.Task;
import app.tasks.internal.TaskCompletionSource;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.AvailabilityException;
import com.google.android.gms.common.api.GoogleApi;
import android.util.ArrayMap;

import java.util.Map;
import java.util.Set;

public final class AvailabilityTracker {
    private final ArrayMap<ApiKey<?>, ConnectionResult> results;
    private final ArrayMap<ApiKey<?>, String> descriptions = new ArrayMap<>();
    private final TaskCompletionSource<Map<ApiKey<?>, String>> resultsSource = new TaskCompletionSource<>();
    private int remaining;

    private boolean hasErrors = false;

    public AvailabilityTracker(Iterable<? extends GoogleApi<?>> apis) {
        results = new ArrayMap<>();
        for (GoogleApi<?> api : apis) {
            results.put(api.getApiKey(), null);
        }
        // Duplicate keys from apis collapse in the map, so the count is of distinct keys.
        remaining = results.keySet().size();
    }

    public final Task<Map<ApiKey<?>, String>> getResultsTask() {
        return resultsSource.getTask();
    }

    public final void setResult(ApiKey<?> key, ConnectionResult result, String description) {
        results.put(key, result);
        descriptions.put(key, description);
        // The count drops on each call without checking whether the key already reported, and
        // completion happens when it reaches zero.
        remaining--;
        if (!result.OooOOOo()) {
            hasErrors = true;
        }
        if (remaining == 0) {
            if (hasErrors) {
                resultsSource.setException(new AvailabilityException(results));
            } else {
                resultsSource.setResult(descriptions);
            }
        }
    }

    public final Set<ApiKey<?>> getKeys() {
        return results.keySet();
    }
}
