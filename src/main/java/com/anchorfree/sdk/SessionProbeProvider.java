/*
 * Produces the SocketProtector used for probe traffic by combining the last session start config
 * with the network probe of the VPN service wrapper. The protector it returns is wrapped in a
 * BypassProtector tagged with probeName.
 */
package com.anchorfree.sdk;

import bolts.Task;

import com.anchorfree.vpnsdk.network.probe.BypassProtector;
import com.anchorfree.vpnsdk.network.probe.SocketProtector;

public class SessionProbeProvider {
    private final String probeName;
    private final ConfigSource sessionSource;
    private final VpnServiceWrapper configSource;
    private boolean keepVpnOnReconnect;

    public SessionProbeProvider(ConfigSource sessionSource, String probeName, VpnServiceWrapper configSource) {
        this(sessionSource, probeName, configSource, false);
    }

    public SessionProbeProvider(ConfigSource sessionSource, String probeName, VpnServiceWrapper configSource, boolean keepVpnOnReconnect) {
        this.sessionSource = sessionSource;
        this.probeName = probeName;
        this.configSource = configSource;
        this.keepVpnOnReconnect = keepVpnOnReconnect;
    }

    public Task<SocketProtector> getProbe() {
        return sessionSource.observeLastStart().continueWithTask(this::onSessionConfig);
    }

    private Task onSessionConfig(Task<SessionConfig> input) throws Exception {
        // If the session task faulted or held no config, this is null and createProbe falls back
        // to its other cases.
        SessionConfig config = input.getResult();
        return configSource.observeNetworkProbe().continueWith(probe -> createProbe(config, probe));
    }

    private SocketProtector createProbe(SessionConfig config, Task<SocketProtector> x) throws Exception {
        SocketProtector protector = x.getResult();
        if (protector != null && config != null) {
            // Example: a config whose isKeepVpnOnReconnect is true, with the provider flag false,
            // gives false; any other combination gives true.
            return new BypassProtector((!config.isKeepVpnOnReconnect() || keepVpnOnReconnect), protector, probeName);
        } else if (keepVpnOnReconnect && protector != null) {
            return new BypassProtector(true, protector, probeName);
        } else {
            // No protector, or no config without the provider flag, yields null.
            return null;
        }
    }
}
