/* Stand-in for the mediation load manager: holds the SDK it serves. */
package com.applovin.impl.mediation;

import com.applovin.impl.sdk.CoreSdk;

public class LoadManager {

    public LoadManager(CoreSdk sdk) {
    }
}
