/*
 * Works out the security type of the current Wi-Fi network below Android Q. It matches the
 * connection's network id against the list of configured networks and reads that entry's
 * key-management bits. Everything else is inherited from NetworkStatusProvider.
 */
package com.anchorfree.sdk.networkstatus;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class LegacyNetworkStatusProvider extends NetworkStatusProvider {

    public LegacyNetworkStatusProvider(WifiManager wifiManager, ConnectivityManager connectivityManager) {
        super(wifiManager, connectivityManager);
    }

    @Override
    @SuppressLint("MissingPermission")
    public NetworkStatus.SecurityType getSecurityType(WifiInfo wifiInfo) {
        // Without a WifiManager there is no configuration list to search, so the answer is
        // UNKNOWN.
        if (wifiManager == null) {
            return NetworkStatus.SecurityType.UNKNOWN;
        }
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration c : configurations) {
                // The first configuration whose networkId matches decides the result. If none
                // matches, or the list is null, control falls through to UNKNOWN at the end.
                if (wifiInfo.getNetworkId() == c.networkId) {
                    // key management 0 (NONE) means the network is open
                    if (c.allowedKeyManagement.get(0)) {
                        return NetworkStatus.SecurityType.OPEN;
                    } else {
                        return NetworkStatus.SecurityType.SECURE;
                    }
                }
            }
        }
        return NetworkStatus.SecurityType.UNKNOWN;
    }
}
