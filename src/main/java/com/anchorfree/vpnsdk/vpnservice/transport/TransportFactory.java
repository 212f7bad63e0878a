package com.anchorfree.vpnsdk.vpnservice.transport;

/**
 * Marker for the object that creates transports; AFVpnService hands itself through
 * SwitchableTransport to every VpnServiceFactory it asks for a transport.
 */
public interface TransportFactory {
}
