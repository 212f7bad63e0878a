/*
 * Reports the device's connectivity as a probe result that is already complete. When not
 * connected, the result is "no" and marked unavailable. Otherwise the Android connection type is
 * reduced to mobile, wifi, ethernet or other and marked available.
 */
package com.anchorfree.vpnsdk.network.probe;

import android.net.ConnectivityManager;

import bolts.Task;
import app.network.NetworkTypeResolver;

/**
 * Probe for detecting current connection status and type
 */
public class NetworkInterfaceProbe implements Probe {

    private final NetworkTypeResolver networkMonitor;

    public NetworkInterfaceProbe(NetworkTypeResolver networkMonitor) {
        this.networkMonitor = networkMonitor;
    }

    @Override
    public Task<ProbeResult> runProbe() {
        ProbeResult probeResult;
        if (!networkMonitor.isConnected()) {
            probeResult = new ProbeResult("network interface", "no", "", false);
        } else {
            int connectionType = networkMonitor.getConnectionType(null);
            probeResult = new ProbeResult("network interface", networkTypeName(connectionType), "", true);
        }

        return Task.forResult(probeResult);
    }

    /**
     * Every mobile subtype maps to "mobile". The listed dummy, bluetooth, wimax and VPN types, and
     * any value not listed, fall through to "other".
     */
    private String networkTypeName(int type) {
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                return "mobile";
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            case ConnectivityManager.TYPE_DUMMY:
            case ConnectivityManager.TYPE_BLUETOOTH:
            case ConnectivityManager.TYPE_WIMAX:
            case ConnectivityManager.TYPE_VPN:
            default:
                return "other";
        }
    }

}
