/* Stand-in for the AdColony SDK's session handler: its executor and extra values. */
package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

class AdSessionHandler {
    ExecutorService executor;
    final Map<String, Object> extras = new HashMap<>();

    void setControllerVersion(String controllerVersion) {
    }

    void setAppSessionId(String appSessionId) {
    }

    void endSession() {
        if (executor != null) {
            executor.shutdown();
        }
    }
}
