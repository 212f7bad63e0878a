/*
 * Supplies the VPN service layer with its OpenVPN transport: each create call wraps a new
 * OpenVpnController in a new OpenVpnTransport. The controller gets the context, the socket
 * protector and a new ProcessLauncherFactory.
 */
package com.bradaza.caketube;

import app.vpn.core.VpnServiceFactory;

import android.content.Context;

import androidx.annotation.NonNull;

import com.anchorfree.vpnsdk.network.probe.SocketProtector;
import com.anchorfree.vpnsdk.vpnservice.VpnServiceBase;
import com.anchorfree.vpnsdk.vpnservice.transport.TransportFactory;
import com.bradaza.caketube.openvpn.OpenVpnController;

import openvpn.core.engine.runtime.ProcessLauncherFactory;

/**
 * Builds the OpenVPN transport; named as the "transport" type of the openvpn_tcp and openvpn_udp
 * entries of the transports config.
 */
public class OpenVpnServiceFactory implements VpnServiceFactory {

    public OpenVpnServiceFactory() {
    }

    @Override
    public VpnServiceBase create(@NonNull Context context,
                                 @NonNull TransportFactory transportFactory,
                                 @NonNull SocketProtector socketProtector,
                                 @NonNull SocketProtector rawSocketProtector) {
        // Each call builds a new transport, controller and process launcher factory.
        return new OpenVpnTransport(new OpenVpnController(context, socketProtector, new ProcessLauncherFactory()));
    }
}
