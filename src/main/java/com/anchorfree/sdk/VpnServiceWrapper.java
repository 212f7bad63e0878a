/*
 * Each method hands a fresh result sink to the matching RemoteVpnClient call and returns that
 * sink's task, which completes when the client reports back through the sink. Queries for data use
 * FutureSink to get a typed value, while start, stop and update use CompletableSink to get a Void
 * task.
 */
package com.anchorfree.sdk;

import app.vpn.connection.RemoteVpnClient;
import bolts.Task;

import android.os.Bundle;

import com.anchorfree.vpnsdk.network.probe.SocketProtector;
import com.anchorfree.vpnsdk.vpnservice.ConnectionStatus;
import com.anchorfree.vpnsdk.vpnservice.Statistics;
import com.anchorfree.vpnsdk.vpnservice.VpnState;
import com.anchorfree.vpnsdk.vpnservice.credentials.AppPolicy;
import com.anchorfree.vpnsdk.vpnservice.credentials.Credentials;

/**
 * Adapts the callback-based RemoteVpnClient to Task results. Each call creates its own
 * sink, so concurrent requests do not share a result.
 */
public class VpnServiceWrapper {

    final RemoteVpnClient service;

    public VpnServiceWrapper(RemoteVpnClient service) {
        this.service = service;
    }

    public Task<ConnectionStatus> observeState() {
        ResultAdapters.FutureSink<ConnectionStatus> observer = new ResultAdapters.FutureSink<>();
        // The connection status comes from fetchConfig, not fetchState; fetchState serves
        // observeVpnEvents.
        service.fetchConfig(observer);
        return observer.getFuture();
    }

    public Task<Credentials> observeCredentials() {
        ResultAdapters.FutureSink<Credentials> observer = new ResultAdapters.FutureSink<>();
        service.fetchCredentials(observer);
        return observer.getFuture();
    }

    public Task<VpnState> observeVpnEvents() {
        ResultAdapters.FutureSink<VpnState> observer = new ResultAdapters.FutureSink<>();
        service.fetchState(observer);
        return observer.getFuture();
    }

    public Task<Statistics> observeSessionInfo() {
        ResultAdapters.FutureSink<Statistics> observer = new ResultAdapters.FutureSink<>();
        service.fetchVpnInfo(observer);
        return observer.getFuture();
    }

    public Task<Void> startWithCredentials(String carrierId, String policy,
                                                    AppPolicy appPolicy, Bundle extras) {
        ResultAdapters.CompletableSink observer = new ResultAdapters.CompletableSink();
        service.startVpn(carrierId, policy, appPolicy, extras, observer);
        return observer.getFuture();
    }

    public Task<SocketProtector> observeNetworkProbe() {
        // Bolts Task.call without an executor runs getProtector at once on the calling thread, and
        // an exception becomes the task's error.
        return Task.call(service::getProtector);
    }

    public Task<Void> sendToService(String action) {
        ResultAdapters.CompletableSink observer = new ResultAdapters.CompletableSink();
        // The action string is passed unchanged to stopVpnAndNotify.
        service.stopVpnAndNotify(action, observer);
        return observer.getFuture();
    }

    public Task<Void> sendWithBundle(String carrierId, String policy, Bundle extras) {
        ResultAdapters.CompletableSink observer = new ResultAdapters.CompletableSink();
        // carrierId, policy and extras go to updateConnection; unlike startWithCredentials, no
        // AppPolicy is sent.
        service.updateConnection(carrierId, policy, extras, observer);
        return observer.getFuture();
    }

}
