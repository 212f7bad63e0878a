/*
 * An ErrorWrapper subtype with no members of its own, told apart only by its type.
 */
package vpn.sdk.core.exceptions;

import app.vpn.core.errors.ErrorWrapper;

public class AuthorizationException extends ErrorWrapper {
}
