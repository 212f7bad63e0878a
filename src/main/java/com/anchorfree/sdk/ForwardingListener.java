package com.anchorfree.sdk;

import com.vpnlib.core.callback.ValueCallback;
import com.vpnlib.core.callback.SdkListener;
import com.vpnlib.core.exception.ErrorWrapper;
import bolts.Task;

import com.anchorfree.vpnsdk.vpnservice.VpnState;

/**
 * Hands VPN state and errors to an SdkListener on the main scheduler, whatever thread they arrive
 * on.
 */
class ForwardingListener implements ValueCallback<VpnState> {

    final SdkListener delegate;

    ForwardingListener(SdkListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onError(ErrorWrapper error) {
        SdkListener delegate = this.delegate;
        // The lambda returns null because async expects a value-returning task.
        Task.call(() -> {
            delegate.onError(error);
            return null;
        }, SdkCore.mainScheduler);
    }

    @Override
    public void onValue(VpnState state) {
        SdkListener delegate = this.delegate;
        Task.call(() -> {
            delegate.onVpnState(state);
            return null;
        }, SdkCore.mainScheduler);
    }
}
