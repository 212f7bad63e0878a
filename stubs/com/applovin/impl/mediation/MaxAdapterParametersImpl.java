/* Stand-in for the mediation adapter parameters: made from one adapter spec; nothing reads its server parameters, so it keeps none. */
package com.applovin.impl.mediation;

public class MaxAdapterParametersImpl {

    private MaxAdapterParametersImpl() {
    }

    public static MaxAdapterParametersImpl fromSpec(MediationAdapterSpec spec) {
        return new MaxAdapterParametersImpl();
    }
}
