/* Stand-in for the SDK's session storage: takes the session timeout, keeps nothing. */
package com.applovin.impl.sdk;

public class AbstractAdLoadTask {

    public AbstractAdLoadTask(CoreSdk sdk) {
    }

    public void setTimeout(long timeoutMillis) {
    }
}
