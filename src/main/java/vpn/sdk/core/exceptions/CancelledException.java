/*
 * An ErrorWrapper subtype whose one constructor passes its message straight to ErrorWrapper.
 */
package vpn.sdk.core.exceptions;

import app.vpn.core.errors.ErrorWrapper;

public class CancelledException extends ErrorWrapper {

    public CancelledException(String message) {
        super(message);
    }
}
