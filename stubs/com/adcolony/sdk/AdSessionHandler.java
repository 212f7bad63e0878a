/* Stand-in for the AdColony SDK's session handler: its executor, extra values and session ids. */
package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

class AdSessionHandler {
    ExecutorService executor;
    final Map<String, Object> extras = new HashMap<>();
    private String controllerVersion;
    private String appSessionId;

    void setControllerVersion(String controllerVersion) {
        this.controllerVersion = controllerVersion;
    }

    void setAppSessionId(String appSessionId) {
        this.appSessionId = appSessionId;
    }

    void endSession() {
        if (executor != null) {
            executor.shutdown();
        }
    }
}
