/* Stand-in for the SDK's state store: values kept for the session, cleared on reset. */
package com.applovin.impl.sdk;

import java.util.HashMap;
import java.util.Map;

public class StateStorage {

    private final Map<String, Object> values = new HashMap<>();

    public StateStorage(CoreSdk sdk) {
    }

    public synchronized void reset() {
        values.clear();
    }
}
