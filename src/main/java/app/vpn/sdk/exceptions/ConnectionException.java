/*
 * An ErrorWrapper subtype carrying nothing beyond its message.
 */
package app.vpn.sdk.exceptions;

import app.vpn.core.errors.ErrorWrapper;

public class ConnectionException extends ErrorWrapper {

    public ConnectionException(String message) {
        super(message);
    }
}
