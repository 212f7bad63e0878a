/* Stand-in for the mediation adapter registry: no adapters are bundled; the signal-collection switch and stop keep nothing. */
package com.applovin.impl.mediation.registry;

import com.applovin.impl.mediation.AdapterWrapper;
import com.applovin.impl.mediation.MediationAdapterSpec;
import com.applovin.impl.sdk.CoreSdk;

public class AdapterRegistry {

    public AdapterRegistry(CoreSdk sdk) {
    }

    public void setSmdEnabled(boolean smdEnabled) {
    }

    /** No network adapters are bundled, so none can be loaded. */
    public AdapterWrapper loadAdapter(MediationAdapterSpec spec) {
        return null;
    }

    public void stop() {
    }
}
