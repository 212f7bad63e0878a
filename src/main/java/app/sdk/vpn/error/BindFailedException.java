/*
 * An ErrorWrapper subtype with no members of its own.
 */
package app.sdk.vpn.error;

import app.vpn.core.errors.ErrorWrapper;

public class BindFailedException extends ErrorWrapper {
}
