/* Stand-in for IronSource's NetworkSettings: a provider instance name and its interstitial settings. */
package com.ironsource.mediationsdk.model;

import org.json.JSONObject;

public class NetworkSettings {

    private final String providerInstanceName;
    private final JSONObject interstitialSettings;

    public NetworkSettings(String providerInstanceName, JSONObject interstitialSettings) {
        this.providerInstanceName = providerInstanceName;
        this.interstitialSettings = interstitialSettings;
    }

    public String getProviderInstanceName() {
        return providerInstanceName;
    }

    public JSONObject getInterstitialSettings() {
        return interstitialSettings;
    }
}
