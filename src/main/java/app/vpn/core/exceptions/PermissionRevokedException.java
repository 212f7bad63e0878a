/*
 * An ErrorWrapper subtype whose constructor only forwards the message.
 */
package app.vpn.core.exceptions;

import app.vpn.core.errors.ErrorWrapper;

public class PermissionRevokedException extends ErrorWrapper {

    public PermissionRevokedException(String message) {
        super(message);
    }
}
