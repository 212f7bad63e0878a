package com.ironsource.mediationsdk.events;

/**
 * Formats a batch like OutcomeFormatter; with type 2 buildPayload puts the array under
 * "InterstitialEvents".
 */
final class IronBeastFormatter extends EventFormatter {
    IronBeastFormatter(int type) {
        this.type = type;
    }

    @Override
    public final String getName() {
        return "ironbeast";
    }

    @Override
    public final String getDefaultUrl() {
        return "https://ironbeast-ssp.example/mediation?adUnit=" + type;
    }
}
