/*
 * Contract for a component that receives a credentials callback and reconnect settings, and is
 * configured with a transport factory and a network probe factory.
 */
package com.anchorfree.vpnsdk.vpnservice.config;

import app.vpn.core.VpnServiceFactory;

import com.anchorfree.vpnsdk.network.probe.ProbeFactory;
import com.anchorfree.vpnsdk.reconnect.ReconnectSettings;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsCallback;

public interface ServiceConfigurator {
    void setCredentialsCallback(CredentialsCallback credentialsCallback);

    void configure(VpnServiceFactory vpnTransportFactory, ProbeFactory networkProbe);

    void setReconnectSettings(ReconnectSettings reconnectSettings);
}
