/* Stand-in for the mediation settings step: reads the adapter lists of a settings response. */
package com.applovin.impl.mediation;

import com.applovin.impl.sdk.CoreSdk;

import org.json.JSONObject;

public final class MediationSettingsProcessor {

    private MediationSettingsProcessor() {
    }

    public static void processAdapters(JSONObject response, CoreSdk sdk) {
        if (response.has("adapters")) {
            sdk.getLogger().debug("MediationSettings", "Adapters: " + response.optJSONArray("adapters"));
        }
    }

    public static void processAdapterSettings(JSONObject response, CoreSdk sdk) {
        if (response.has("adapter_settings")) {
            sdk.getLogger().debug("MediationSettings", "Adapter settings received");
        }
    }
}
