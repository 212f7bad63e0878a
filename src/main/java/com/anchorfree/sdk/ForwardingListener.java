/*
 * Bridges a ValueCallback of VpnState to a VpnStateListener: results go to vpnStateChanged and
 * errors go to vpnError, each posted as a task on SdkCore.mainScheduler.
 */
package com.anchorfree.sdk;

import app.vpn.core.callbacks.ValueCallback;
import app.vpn.core.callbacks.VpnStateListener;
import app.vpn.core.errors.ErrorWrapper;
import bolts.Task;

import com.anchorfree.vpnsdk.vpnservice.VpnState;

/**
 * Hands VPN state and errors to an VpnStateListener on the main scheduler, whatever thread they arrive
 * on.
 */
class ForwardingListener implements ValueCallback<VpnState> {

    final VpnStateListener delegate;

    ForwardingListener(VpnStateListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onError(ErrorWrapper error) {
        VpnStateListener delegate = this.delegate;
        // The task's outcome is dropped, so an exception thrown by the delegate only faults that
        // task and never reaches the sender.
        Task.call(() -> {
            delegate.vpnError(error);
            return null;
        }, SdkCore.mainScheduler);
    }

    @Override
    public void onSuccess(VpnState state) {
        VpnStateListener delegate = this.delegate;
        Task.call(() -> {
            delegate.vpnStateChanged(state);
            return null;
        }, SdkCore.mainScheduler);
    }
}
