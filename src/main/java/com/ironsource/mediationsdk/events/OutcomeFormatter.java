/*
 * Formatter named outcome with a fixed default URL; the type passed in selects the key for the
 * events array.
 */
package com.ironsource.mediationsdk.events;

final class OutcomeFormatter extends EventFormatter {
    OutcomeFormatter(int type){
        this.type = type;
    }

    @Override
    public final String getName() {
        return "outcome";
    }

    @Override
    public final String getDefaultUrl() {
        return "https://outcome-ssp.example/mediation?adUnit=3";
    }


}
