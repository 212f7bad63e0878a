/* Stand-in for the mediation service: logs adapter init results. */
package com.applovin.impl.mediation;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.mediation.adapter.MaxAdapter;

public class MediationServiceImpl {

    private final CoreSdk sdk;

    public MediationServiceImpl(CoreSdk sdk) {
        this.sdk = sdk;
    }

    /** Would post the adapter's init result; logged only, as nothing is sent in this build. */
    public void processAdapterInitializationPostback(MediationAdapterSpec spec, long initializationTimeMillis,
                                                     MaxAdapter.InitializationStatus status, String errorMessage) {
        sdk.getLogger().debug("MediationService", spec.getAdapterName() + " initialized in " + initializationTimeMillis + " ms: " + status);
    }
}
