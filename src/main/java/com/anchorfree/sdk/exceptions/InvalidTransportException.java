/*
 * An ErrorWrapper subtype with no fields, constructors or methods of its own.
 */
package com.anchorfree.sdk.exceptions;

import app.vpn.core.errors.ErrorWrapper;

public class InvalidTransportException extends ErrorWrapper {
}
