/* Stand-in for the SDK's reward bookkeeping: a pending reward's result and parameters. */
package com.applovin.impl.sdk;

import java.util.Collections;
import java.util.Map;

public final class OooO0OO {

    private OooO0OO() {
    }

    /** A reward waiting to be reported: the verification result and its parameters. */
    public static class OooO {

        private final String result;
        private final Map<String, String> params;

        public OooO(String result, Map<String, String> params) {
            this.result = result;
            this.params = params != null ? params : Collections.<String, String>emptyMap();
        }

        public String OooO0Oo() {
            return result;
        }

        public Map<String, String> OooO0OO() {
            return params;
        }

        @Override
        public String toString() {
            return "PendingReward{result=" + result + ", params=" + params + "}";
        }
    }
}
