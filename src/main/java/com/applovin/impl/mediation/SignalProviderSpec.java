/*
 * Adapter spec used for signal collection; it adds only the "only_collect_signal_when_initialized"
 * flag from the ad object (false if absent) and prints the whole ad object in toString.
 */
package com.applovin.impl.mediation;

import com.applovin.impl.sdk.CoreSdk;

import org.json.JSONObject;

public class SignalProviderSpec extends MediationAdapterSpec {
    public SignalProviderSpec(JSONObject adObject, JSONObject fullResponse, CoreSdk sdk) {
        super(adObject, fullResponse, sdk);
    }

    public boolean isOnlyCollectSignalWhenInitialized() {
        return getAdObjectBoolean("only_collect_signal_when_initialized", false);
    }

    @Override
    public String toString() {
        return "SignalProviderSpec{" +
            "adObject=" + getAdObject() +
            '}';
    }
}
