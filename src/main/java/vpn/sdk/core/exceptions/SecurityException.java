/*
 * An ErrorWrapper subtype with no members; a file that imports it gets it in place of
 * java.lang.SecurityException.
 */
package vpn.sdk.core.exceptions;

import app.vpn.core.errors.ErrorWrapper;

public class SecurityException extends ErrorWrapper {
}
