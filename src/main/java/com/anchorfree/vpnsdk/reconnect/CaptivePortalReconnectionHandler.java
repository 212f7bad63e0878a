/*
 * Handles start failures whose unwrapped cause is CaptivePortalException: shouldReconnect adds
 * that test to the base class checks, and handleException asks the reconnect manager to start
 * again with the original arguments once isPastPortal accepts a changed network.
 */
package com.anchorfree.vpnsdk.reconnect;

import app.network.NetworkInfoExtended;
import app.network.NetworkInfoExtendedApi23;
import app.vpn.core.errors.ErrorWrapper;

import android.net.NetworkCapabilities;

import com.anchorfree.vpnsdk.vpnservice.VpnState;
import com.anchorfree.vpnsdk.vpnservice.credentials.CaptivePortalException;

/**
 * Retries a start that failed behind a captive portal once the network changes to a connected
 * one that is no longer held by the portal, up to the attempt limit.
 */
public class CaptivePortalReconnectionHandler extends ReconnectExceptionHandler {

    public CaptivePortalReconnectionHandler(int reconnectionAttemptLimit) {
        super(reconnectionAttemptLimit);
    }

    @Override
    protected boolean shouldReconnect(VpnStartArguments originalStartArgs, ErrorWrapper error,
                                      VpnState currentState, int attempt) {
        // The base checks run first; unWrap looks past the ErrorWrapper to the exception that
        // actually caused the failure.
        return super.shouldReconnect(originalStartArgs, error, currentState, attempt)
                && ErrorWrapper.unWrap(error) instanceof CaptivePortalException;
    }

    @Override
    protected void handleException(VpnStartArguments originalStartArgs, ErrorWrapper error, int attempt) {
        getReconnectManager().startVpnOnNetworkChange(originalStartArgs, false,
                CaptivePortalReconnectionHandler::isPastPortal);
    }

    private static boolean isPastPortal(NetworkInfoExtended networkInfo) {
        if (!networkInfo.isConnected()) {
            return false;
        }
        if (networkInfo instanceof NetworkInfoExtendedApi23) {
            NetworkCapabilities capabilities = ((NetworkInfoExtendedApi23) networkInfo).getCapabilities();
            // Missing capabilities count as past the portal; a connected network that reports
            // NET_CAPABILITY_CAPTIVE_PORTAL gives false and keeps the restart waiting.
            return capabilities == null
                    || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL);
        }
        // Older network info carries no capability data, so any connected network qualifies.
        return true;
    }
}
