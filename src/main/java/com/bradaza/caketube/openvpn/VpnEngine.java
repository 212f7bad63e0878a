package com.bradaza.caketube.openvpn;

import openvpn.core.engine.runtime.OpenVpnProcessRunnable;

import com.anchorfree.vpnsdk.vpnservice.TunnelCallback;
import com.anchorfree.vpnsdk.vpnservice.VpnListener;
import com.bradaza.caketube.ProxyConfig;

/**
 * VPN engine is responsible to start and stop the VPN and to extract fields from its state strings
 */
public interface VpnEngine {
    /**
     * Extracts a field from a VPN state string
     */
    public String extractField(String status, String keyword);

    /**
     * Returns false if the VPN could not be started, true once it has been started.
     */
    public boolean start3(ProxyConfig proxy, VpnListener cb, TunnelCallback tunBuilder, OpenVpnProcessRunnable.StartListener startListener);

    public void stop();
}
