/* Stand-in for the mediation ad-format manager: holds the SDK it serves. */
package com.applovin.impl.mediation;

import com.applovin.impl.sdk.CoreSdk;

public class AdFormatManager {

    public AdFormatManager(CoreSdk sdk) {
    }
}
