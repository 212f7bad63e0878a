/*
 * An ErrorWrapper subtype that adds no fields or behavior of its own.
 */
package com.anchorfree.sdk.exceptions;

import app.vpn.core.errors.ErrorWrapper;

public class CnlBlockedException extends ErrorWrapper {
}
