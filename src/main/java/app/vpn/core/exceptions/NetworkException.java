package app.vpn.core.exceptions;

import app.vpn.core.errors.ErrorWrapper;

/**
 * The backend could not be reached.
 */
public class NetworkException extends ErrorWrapper {

    public NetworkException(Throwable cause) {
        super(String.valueOf(cause.getMessage()), cause);
    }
}
