/* Stand-in for the SDK's stats manager: holds the SDK it serves. */
package com.applovin.impl.sdk;

public class StatsManager {

    public StatsManager(CoreSdk sdk) {
    }
}
