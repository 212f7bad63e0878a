package com.anchorfree.sdk;

import app.vpn.connection.RemoteVpnClient;
import com.vpnlib.tasks.ProbeSettings;

import android.os.Bundle;

import com.anchorfree.vpnsdk.network.probe.SocketProtector;
import com.anchorfree.vpnsdk.vpnservice.ConnectionStatus;
import com.anchorfree.vpnsdk.vpnservice.TrafficStats;
import com.anchorfree.vpnsdk.vpnservice.VpnState;
import com.anchorfree.vpnsdk.vpnservice.credentials.AppPolicy;
import com.anchorfree.vpnsdk.vpnservice.credentials.Credentials;

/**
 * Adapts the callback-based RemoteVpnClient to ProbeSettings results. Each call creates its own
 * sink, so concurrent requests do not share a result.
 */
public class VpnServiceWrapper {

    final RemoteVpnClient service;

    public VpnServiceWrapper(RemoteVpnClient service) {
        this.service = service;
    }

    public ProbeSettings<ConnectionStatus> observeState() {
        // The result completes when the client invokes the sink passed to fetchConfig.
        ResultAdapters.FutureSink<ConnectionStatus> observer = new ResultAdapters.FutureSink<>();
        service.fetchConfig(observer);
        return observer.getFuture();
    }

    public ProbeSettings<Credentials> observeCredentials() {
        ResultAdapters.FutureSink<Credentials> observer = new ResultAdapters.FutureSink<>();
        service.fetchCredentials(observer);
        return observer.getFuture();
    }

    public ProbeSettings<VpnState> observeVpnEvents() {
        ResultAdapters.FutureSink<VpnState> observer = new ResultAdapters.FutureSink<>();
        service.fetchState(observer);
        return observer.getFuture();
    }

    public ProbeSettings<TrafficStats> observeSessionInfo() {
        ResultAdapters.FutureSink<TrafficStats> observer = new ResultAdapters.FutureSink<>();
        service.fetchVpnInfo(observer);
        return observer.getFuture();
    }

    public ProbeSettings<Void> startWithCredentials(String carrierId, String policy,
                                                    AppPolicy appPolicy, Bundle extras) {
        // CompletableSink reports only success or failure, so the result carries no value.
        ResultAdapters.CompletableSink observer = new ResultAdapters.CompletableSink();
        service.startVpn(carrierId, policy, appPolicy, extras, observer);
        return observer.getFuture();
    }

    public ProbeSettings<SocketProtector> observeNetworkProbe() {
        // The protector is read through a supplier instead of a callback sink.
        return ProbeSettings.ofSupplier(service::getProtector);
    }

    public ProbeSettings<Void> sendToService(String action) {
        ResultAdapters.CompletableSink observer = new ResultAdapters.CompletableSink();
        // Completes once the client reports stopVpnAndNotify has finished for this action.
        service.stopVpnAndNotify(action, observer);
        return observer.getFuture();
    }

    public ProbeSettings<Void> sendWithBundle(String carrierId, String policy, Bundle extras) {
        ResultAdapters.CompletableSink observer = new ResultAdapters.CompletableSink();
        service.updateConnection(carrierId, policy, extras, observer);
        return observer.getFuture();
    }

}
