/*
 * Base class for a VPN service. It keeps a registry of VpnListener objects and sends each state,
 * error, parcelable and traffic event to all of them, and it leaves hooks for subclasses to start
 * and stop the tunnel, handle commands and follow the lifecycle. Several hooks throw
 * UnsupportedOperationException unless overridden, and shouldRestart returns true by default.
 */
package com.anchorfree.vpnsdk.vpnservice;

import app.vpn.core.errors.ErrorWrapper;
import app.vpn.core.exceptions.VpnException;

import android.os.Bundle;
import android.os.Parcelable;

import com.anchorfree.vpnsdk.network.probe.Probe;
import com.anchorfree.vpnsdk.vpnservice.credentials.Credentials;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class VpnServiceBase {

    /**
     * CopyOnWriteArrayList lets listeners be added or removed while a notify loop runs, since each
     * loop walks a snapshot; duplicates are kept, so a listener added twice is notified twice.
     */
    private List<VpnListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(VpnListener listener) {
        listeners.add(listener);
    }

    protected int getSetting(String key) {
        throw new UnsupportedOperationException();
    }

    protected int getPid() {
        throw new UnsupportedOperationException();
    }

    protected List<Probe> getProbeResults() {
        return Collections.emptyList();
    }

    protected void notifyStateChanged() {
        // Listeners run one after another on the calling thread; an exception from one stops
        // delivery to the rest, and wrapping a listener in AsyncVpnListener moves its work to an
        // executor.
        for (VpnListener listener : listeners) {
            listener.onStateChanged();
        }
    }

    protected final void notifyError(VpnException e) {
        for (VpnListener listener : listeners) {
            listener.onError(e);
        }
    }

    public void removeListener(VpnListener listener) {
        // Removes only the first equal entry.
        listeners.remove(listener);
    }

    protected final void notifyParcelable(Parcelable parcelable){
        for (VpnListener listener : listeners) {
            listener.onParcelable(parcelable);
        }
    }


    protected final void notifyTraffic(long bytesRx, long bytesTx) {
        for (VpnListener listener : listeners) {
            listener.onTrafficUpdate(bytesRx, bytesTx);
        }
    }

    /**
     * Executes a command on the vpn service.
     *
     * @param command command to execute.
     * @param extras  command params.
     */
    protected void onCommand(int command, Bundle extras) {
        throw new UnsupportedOperationException();
    }

    protected void onRevoke() {
        throw new UnsupportedOperationException();
    }

    protected void onCredentialsChanged(Credentials credentials){
        throw new UnsupportedOperationException();
    }

    protected void onCreate() {

    }

    protected abstract ConnectionStatus createHandler();

    protected abstract void startTunnel(Credentials credentials,TunnelCallback callback) throws ErrorWrapper;

    protected abstract void stopTunnel();

    protected void onRestore(Bundle extras) {

    }

    protected abstract String getName();

    protected boolean shouldRestart() {
        return true;
    }

    protected void onEvent(String name, String data) {
    }
}
