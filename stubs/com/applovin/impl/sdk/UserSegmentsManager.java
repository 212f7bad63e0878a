/* Stand-in for the SDK's user-segment manager: holds the SDK it serves. */
package com.applovin.impl.sdk;

public class UserSegmentsManager {

    public UserSegmentsManager(CoreSdk sdk) {
    }
}
