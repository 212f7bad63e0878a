/* Stand-in for the SDK's application-state holder: holds the SDK it serves. */
package com.applovin.impl.sdk;

public class SessionInfo {

    public SessionInfo(CoreSdk sdk) {
    }
}
