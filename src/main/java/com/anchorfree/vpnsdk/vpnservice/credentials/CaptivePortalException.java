/*
 * An error whose message is always "Captive Portal" and whose tracker name is that message, or an
 * empty string if getMessage returns null.
 */
package com.anchorfree.vpnsdk.vpnservice.credentials;

import androidx.annotation.NonNull;

import app.vpn.core.errors.ErrorWrapper;

public class CaptivePortalException extends ErrorWrapper {

    public CaptivePortalException() {
        super("Captive Portal");
    }

    @NonNull
    @Override
    public String toTrackerName() {
        String message = getMessage();
        return message == null ? "" : message;
    }
}
