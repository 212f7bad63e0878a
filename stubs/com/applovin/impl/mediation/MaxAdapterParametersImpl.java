/* Stand-in for the mediation adapter parameters: the server parameters of one adapter spec. */
package com.applovin.impl.mediation;

import android.os.Bundle;

public class MaxAdapterParametersImpl {

    private final Bundle serverParameters;

    private MaxAdapterParametersImpl(Bundle serverParameters) {
        this.serverParameters = serverParameters;
    }

    public static MaxAdapterParametersImpl fromSpec(MediationAdapterSpec spec) {
        return new MaxAdapterParametersImpl(spec.getServerParameters());
    }
}
