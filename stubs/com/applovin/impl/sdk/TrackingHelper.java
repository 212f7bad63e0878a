/* Stand-in for the SDK's event tracker: this stand-in sends no events and only logs them. */
package com.applovin.impl.sdk;

import android.os.Bundle;

import com.applovin.mediation.adapter.MaxAdapter;

import org.json.JSONObject;

public class TrackingHelper {

    private final CoreSdk sdk;
    private volatile boolean stopped;

    public TrackingHelper(CoreSdk sdk) {
        this.sdk = sdk;
    }

    public void track(Bundle params, String eventName) {
        if (!stopped) {
            sdk.getLogger().debug("TrackingHelper", "Event " + eventName + " not sent (no network in this build)");
        }
    }

    public void handleResponse(JSONObject response, boolean isError) {
        sdk.getLogger().debug("TrackingHelper", "Response handled, error=" + isError);
    }

    public void trackAdapterStatus(MaxAdapter.InitializationStatus status, String adapterClass) {
        sdk.getLogger().debug("TrackingHelper", "Adapter " + adapterClass + " status " + status);
    }

    public void stop() {
        stopped = true;
    }
}
