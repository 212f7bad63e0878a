package com.bradaza.caketube.openvpn;

import openvpn.core.engine.runtime.OpenVpnProcessRunnable;

import com.anchorfree.vpnsdk.vpnservice.TunnelCallback;
import com.anchorfree.vpnsdk.vpnservice.VpnListener;
import com.bradaza.caketube.ProxyConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores a map of interchangeable VPN engines and delegates to one of them based on the VPN configuration
 */
public class DelegatingVpnEngine implements VpnEngine {
    /**
     * Entries are copied, so later changes to the caller's map have no effect here.
     */
    private final Map<String, VpnEngine> engines = new HashMap<>();
    private final VpnEngine fallbackEngine;

    VpnEngine activeEngine;
    private boolean started;

    public DelegatingVpnEngine(Map<String, VpnEngine> engines, VpnEngine fallbackEngine) {
        this.fallbackEngine = fallbackEngine;
        this.engines.putAll(engines);
    }

    @Override
    public String extractField(String status, String keyword) {
        if (activeEngine != null) {
            return activeEngine.extractField(status,keyword);
        } else
            return fallbackEngine.extractField(status,keyword);
    }

    @Override
    public boolean start3(ProxyConfig proxy, VpnListener cb, TunnelCallback tunBuilder, OpenVpnProcessRunnable.StartListener startListener) {
        // Reselected on every start; an unmapped version leaves this null and routes to the
        // fallback. A previously started engine that differs from the new one is stopped first.
        VpnEngine previous = started ? (activeEngine != null ? activeEngine : fallbackEngine) : null;
        activeEngine = engines.get(proxy.getApiVersion());
        VpnEngine next = activeEngine != null ? activeEngine : fallbackEngine;
        if (previous != null && previous != next)
            previous.stop();
        started = true;
        if (activeEngine != null)
            return activeEngine.start3(proxy,cb,tunBuilder,startListener);
        else
            return fallbackEngine.start3(proxy,cb,tunBuilder,startListener);
    }

    @Override
    public void stop() {
        // Stops only the engine chosen by the latest start3, or the fallback if none matched.
        if (activeEngine != null)
            activeEngine.stop();
        else
            fallbackEngine.stop();
    }
}
