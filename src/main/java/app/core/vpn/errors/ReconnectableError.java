/*
 * Declares an error type that adds nothing to ErrorWrapper, built only through its implicit
 * no-argument constructor.
 */
package app.core.vpn.errors;

import app.vpn.core.errors.ErrorWrapper;

public class ReconnectableError extends ErrorWrapper {
}
