/* Stand-in for the mediation test-mode manager: whether the settings response turned test mode on. */
package com.applovin.impl.mediation.debugger.ui.testmode;

import com.applovin.impl.sdk.CoreSdk;

import org.json.JSONObject;

public class TestModeManager {

    private volatile boolean enabled;

    public TestModeManager(CoreSdk sdk) {
    }

    public void processResponse(JSONObject response) {
        enabled = response.optBoolean("test_mode_enabled", false);
    }
}
