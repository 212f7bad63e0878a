/* Stand-in for the mediation adapter interface: its initialization states. */
package com.applovin.mediation.adapter;

public interface MaxAdapter {

    enum InitializationStatus {
        INITIALIZED_FAILURE(-1),
        INITIALIZED_UNKNOWN(0),
        INITIALIZING(1),
        INITIALIZED_SUCCESS(2),
        DOES_NOT_APPLY(3);

        private final int code;

        InitializationStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
