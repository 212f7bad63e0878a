/*
 * Wraps a VpnListener so that each of its four callbacks is queued on an executor and then
 * replayed on the wrapped listener, so the notifier returns without waiting for listener work.
 */
package com.anchorfree.vpnsdk.vpnservice;

import app.vpn.core.exceptions.VpnException;

import android.os.Parcelable;

import java.util.concurrent.Executor;

public class AsyncVpnListener implements VpnListener {

    private final VpnListener listener;
    private final Executor executor;

    public AsyncVpnListener(VpnListener listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public void onParcelable(Parcelable parcelable) {
        executor.execute(() -> dispatchParcelable(parcelable));
    }

    @Override
    public void onStateChanged() {
        executor.execute(listener::onStateChanged);
    }

    @Override
    public void onError(VpnException e) {
        executor.execute(() -> dispatchError(e));
    }

    @Override
    public void onTrafficUpdate(long bytesRx, long bytesTx) {
        // The lambda captures both counts as they are at call time; whether updates reach the
        // listener in call order depends on the executor.
        executor.execute(() -> dispatchTraffic(bytesRx, bytesTx));
    }

    private void dispatchTraffic(long bytesRx, long bytesTx) {
        listener.onTrafficUpdate(bytesRx, bytesTx);
    }


    private void dispatchParcelable(Parcelable parcelable) {
        listener.onParcelable(parcelable);
    }

    private void dispatchError(VpnException e) {
        listener.onError(e);
    }
}
