/* Stand-in for the SDK's waterfall manager: holds the SDK it serves. */
package com.applovin.impl.sdk;

public class AdWaterfallManager {

    public AdWaterfallManager(CoreSdk sdk) {
    }
}
