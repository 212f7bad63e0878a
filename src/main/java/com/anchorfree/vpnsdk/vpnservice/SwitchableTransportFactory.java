package com.anchorfree.vpnsdk.vpnservice;

import app.vpn.core.SwitchableCredentialsSource;
import app.vpn.core.VpnServiceFactory;

import android.content.Context;

import androidx.annotation.NonNull;

import com.anchorfree.sdk.BundleFactory;
import com.anchorfree.sdk.ConfigSource;
import com.anchorfree.sdk.services.ServiceLocator;
import com.anchorfree.vpnsdk.network.probe.SocketProtector;
import com.anchorfree.vpnsdk.vpnservice.transport.TransportFactory;

/**
 * Transport factory for the service config: builds a SwitchableTransport, which picks among the
 * configured transports at each start. BundleFactory and ConfigSource come from the SDK's
 * ServiceLocator, so the SDK must be set up in the service's process first.
 */
public class SwitchableTransportFactory implements VpnServiceFactory {

    public SwitchableTransportFactory() {
    }

    @Override
    public VpnServiceBase create(@NonNull Context context,
                                 @NonNull TransportFactory transportFactory,
                                 @NonNull SocketProtector socketProtector,
                                 @NonNull SocketProtector rawSocketProtector) {
        ServiceLocator locator = ServiceLocator.getInstance();
        return new SwitchableTransport(new SwitchableCredentialsSource(context),
                locator.get(BundleFactory.class),
                locator.get(ConfigSource.class),
                transportFactory,
                socketProtector,
                rawSocketProtector);
    }
}
