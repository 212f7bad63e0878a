/*
 * An ErrorWrapper subtype, told apart only by its class.
 */
package app.vpn.core.exception;

import app.vpn.core.errors.ErrorWrapper;

public class TimeoutException2 extends ErrorWrapper {
}
