/*
 * Builds a VpnServiceBase from a context, a transport factory and two socket protectors;
 * SwitchableCredentialsSource.createVpnService loads implementations by class name through a
 * public no-argument constructor.
 */
package app.vpn.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.anchorfree.vpnsdk.network.probe.SocketProtector;
import com.anchorfree.vpnsdk.vpnservice.VpnServiceBase;
import com.anchorfree.vpnsdk.vpnservice.transport.TransportFactory;

public interface VpnServiceFactory {
    VpnServiceBase create(@NonNull Context context,
                    @NonNull TransportFactory transportFactory,
                    @NonNull SocketProtector socketProtector,
                    @NonNull SocketProtector rawSocketProtector);
}
