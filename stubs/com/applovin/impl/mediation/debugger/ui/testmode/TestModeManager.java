/* Stand-in for the mediation test-mode manager: the live network picked for this session; the settings response's test-mode flag is not kept. */
package com.applovin.impl.mediation.debugger.ui.testmode;

import com.applovin.impl.sdk.CoreSdk;

import org.json.JSONObject;

public class TestModeManager {

    private volatile String liveNetwork;

    public TestModeManager(CoreSdk sdk) {
    }

    public void processResponse(JSONObject response) {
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
