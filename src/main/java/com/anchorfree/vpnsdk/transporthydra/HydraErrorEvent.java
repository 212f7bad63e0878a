/*
 * Defines the VPN exception used to report merged hydra session errors, pairing a numeric code
 * with text.
 */
package com.anchorfree.vpnsdk.transporthydra;

import androidx.annotation.NonNull;

import app.vpn.core.exceptions.VpnException;

public class HydraErrorEvent extends VpnException {

    public HydraErrorEvent(int code, @NonNull String message) {
        super(code, message);
    }

}
