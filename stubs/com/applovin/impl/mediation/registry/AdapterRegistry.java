/* Stand-in for the mediation adapter registry: the signal-collection switch and a stop flag. */
package com.applovin.impl.mediation.registry;

import com.applovin.impl.mediation.AdapterWrapper;
import com.applovin.impl.mediation.MediationAdapterSpec;
import com.applovin.impl.sdk.CoreSdk;

public class AdapterRegistry {

    private volatile boolean smdEnabled;
    private volatile boolean stopped;

    public AdapterRegistry(CoreSdk sdk) {
    }

    public void setSmdEnabled(boolean smdEnabled) {
        this.smdEnabled = smdEnabled;
    }

    /** No network adapters are bundled, so none can be loaded. */
    public AdapterWrapper loadAdapter(MediationAdapterSpec spec) {
        return null;
    }

    public void stop() {
        stopped = true;
    }
}
