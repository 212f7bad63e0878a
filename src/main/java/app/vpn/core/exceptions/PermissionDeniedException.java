/*
 * An ErrorWrapper subtype that just passes its message on.
 */
package app.vpn.core.exceptions;

import app.vpn.core.errors.ErrorWrapper;

public class PermissionDeniedException extends ErrorWrapper {

    public PermissionDeniedException(String message) {
        super(message);
    }
}
