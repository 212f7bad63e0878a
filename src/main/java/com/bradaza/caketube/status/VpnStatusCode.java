/*
 * Wraps a status message and numeric code as a VpnException.
 */
package com.bradaza.caketube.status;

import app.vpn.core.exceptions.VpnException;

public class VpnStatusCode extends VpnException {

    public VpnStatusCode(String message, int code) {
        super(code, message);
    }
}
