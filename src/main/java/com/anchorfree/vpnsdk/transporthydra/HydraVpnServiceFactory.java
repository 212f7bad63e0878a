package com.anchorfree.vpnsdk.transporthydra;

import app.vpn.core.VpnServiceFactory;

import android.content.Context;

import androidx.annotation.NonNull;

import com.anchorfree.vpnsdk.network.probe.ProbeTasks;
import com.anchorfree.vpnsdk.network.probe.SocketProtector;
import com.anchorfree.vpnsdk.vpnservice.VpnServiceBase;
import com.anchorfree.vpnsdk.vpnservice.transport.TransportFactory;

import java.util.concurrent.Executors;

/**
 * Builds the hydra transport; named as the "transport" type of a transports config entry. The
 * engine and the ping probe both use the protector, so their sockets stay outside the tunnel.
 */
public class HydraVpnServiceFactory implements VpnServiceFactory {

    public HydraVpnServiceFactory() {
    }

    @Override
    public VpnServiceBase create(@NonNull Context context,
                                 @NonNull TransportFactory transportFactory,
                                 @NonNull SocketProtector socketProtector,
                                 @NonNull SocketProtector rawSocketProtector) {
        return new HydraTransport(context,
                new HydraApiImpl(),
                socketProtector,
                new ProbeTasks(context, socketProtector),
                Executors.newSingleThreadExecutor(runnable -> {
                    // The engine calls are queued on one thread, which does not keep the process
                    // alive on its own.
                    Thread thread = new Thread(runnable, "HydraTransport");
                    thread.setDaemon(true);
                    return thread;
                }));
    }
}
