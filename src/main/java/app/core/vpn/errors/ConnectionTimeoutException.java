package app.core.vpn.errors;

import app.vpn.core.errors.ErrorWrapper;

/**
 * The tunnel did not come up within the given time.
 */
public class ConnectionTimeoutException extends ErrorWrapper {

    public ConnectionTimeoutException(long seconds) {
        super("Connection timed out after " + seconds + " s");
    }
}
