/* Stand-in for the SDK's reward bookkeeping: a reward waiting to be reported, with its verification result and parameters. */
package com.applovin.impl.sdk;

import java.util.Collections;
import java.util.Map;

public class PendingReward {

    private final String result;
    private final Map<String, String> params;

    public PendingReward(String result, Map<String, String> params) {
        this.result = result;
        this.params = params != null ? params : Collections.<String, String>emptyMap();
    }

    public String getResult() {
        return result;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "PendingReward{result=" + result + ", params=" + params + "}";
    }
}
