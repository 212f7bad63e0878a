/* Stand-in for the SDK's session storage: the session timeout. */
package com.applovin.impl.sdk;

public class AbstractAdLoadTask {

    private long timeoutMillis;

    public AbstractAdLoadTask(CoreSdk sdk) {
    }

    public void setTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
