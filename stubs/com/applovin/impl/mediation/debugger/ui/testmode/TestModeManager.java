/* Stand-in for the mediation test-mode manager: whether the settings response turned test mode on, and the live network picked for this session. */
package com.applovin.impl.mediation.debugger.ui.testmode;

import com.applovin.impl.sdk.CoreSdk;

import org.json.JSONObject;

public class TestModeManager {

    private volatile boolean enabled;
    private volatile String liveNetwork;

    public TestModeManager(CoreSdk sdk) {
    }

    public void processResponse(JSONObject response) {
        enabled = response.optBoolean("test_mode_enabled", false);
    }

    public String getLiveNetwork() {
        return liveNetwork;
    }

    public void setLiveNetwork(String networkName) {
        liveNetwork = networkName;
    }

    public void clearLiveNetwork(String networkName) {
        liveNetwork = null;
    }
}
