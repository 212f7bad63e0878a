package app.core.vpn.errors;

import app.vpn.core.errors.ErrorWrapper;

/**
 * A call came in a state of the VPN that does not allow it.
 */
public class MeasurementManager extends ErrorWrapper {

    public MeasurementManager(String message) {
        super(message);
    }
}
