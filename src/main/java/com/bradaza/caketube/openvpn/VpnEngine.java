package com.bradaza.caketube.openvpn;

import openvpn.core.engine.runtime.OpenVpnProcessRunnable;

import com.anchorfree.vpnsdk.vpnservice.o0O000Oo;
import com.anchorfree.vpnsdk.vpnservice.o0O000o0;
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
    public boolean start3(ProxyConfig proxy, o0O000Oo cb, o0O000o0 tunBuilder, OpenVpnProcessRunnable.StartListener startListener);

    public void stop();
}
