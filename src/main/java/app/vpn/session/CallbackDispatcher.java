/*
 * Fans out VPN service events to four RemoteCallbackList registries, one per remote listener
 * interface. A RemoteException from any single listener is logged through the TaggedLogger, and
 * the broadcast carries on to the next listener. Registering a RemoteTrafficListener or a
 * RemoteVpnStateListener immediately sends it the current value held in the shared VpnState, so a
 * new client does not wait for the next event. notifyTraffic writes the new counters into that
 * VpnState before broadcasting, and later registrations replay those counters. The broadcast
 * methods are synchronized because a RemoteCallbackList allows only one
 * beginBroadcast/finishBroadcast pair at a time.
 */
package app.vpn.session;

import app.util.task.TaggedLogger;
import app.vpn.core.errors.ErrorWrapper;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.anchorfree.vpnsdk.vpnservice.RemoteServerMessageListener;
import com.anchorfree.vpnsdk.vpnservice.RemoteTrafficListener;
import com.anchorfree.vpnsdk.vpnservice.RemoteVpnDataCallback;
import com.anchorfree.vpnsdk.vpnservice.RemoteVpnStateListener;
import com.anchorfree.vpnsdk.vpnservice.SerializableWrapper;
import com.anchorfree.vpnsdk.vpnservice.Statistics;

/**
 * Dispatches server/user events
 */
public class CallbackDispatcher {

    /**
     * Holds RemoteTrafficListener callbacks, which receive onTraffic from notifyTraffic and from
     * addStateListener.
     */
    private final RemoteCallbackList<RemoteTrafficListener> stateListeners;
    /**
     * Holds RemoteVpnStateListener callbacks, which receive both state changes (onStateChanged)
     * and wrapped errors (onSessionChanged).
     */
    private final RemoteCallbackList<RemoteVpnStateListener> trafficListeners;
    private final RemoteCallbackList<RemoteServerMessageListener> eventListeners;
    /**
     * Holds RemoteVpnDataCallback callbacks, which receive only the Bundles sent by broadcastArg.
     */
    private final RemoteCallbackList<RemoteVpnDataCallback> errorListeners;
    private final VpnState vpnState;
    private final TaggedLogger errorReporter;

    public CallbackDispatcher(TaggedLogger errorReporter, VpnState vpnState) {
        this.eventListeners = new RemoteCallbackList<>();
        this.trafficListeners = new RemoteCallbackList<>();
        this.stateListeners = new RemoteCallbackList<>();
        this.errorListeners = new RemoteCallbackList<>();
        this.errorReporter = errorReporter;
        this.vpnState = vpnState;
    }

    /**
     * Puts the value under the key "arg" in one Bundle that every listener shares. The count from
     * beginBroadcast is a snapshot, so a listener registered during the loop is not reached until
     * the next broadcast.
     */
    public synchronized void broadcastArg(Parcelable value) {
        Bundle args = new Bundle();
        args.putParcelable("arg", value);
        final int n = errorListeners.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                errorListeners.getBroadcastItem(i).onDataReceived(args);
            } catch (RemoteException e) {
                errorReporter.warnError(e);
            }
        }
        // Each beginBroadcast needs a matching finishBroadcast, or the next beginBroadcast on this
        // list fails. RemoteException is caught per listener, so it cannot skip this call.
        errorListeners.finishBroadcast();
    }

    public void addEventListener(RemoteServerMessageListener listener) {
        eventListeners.register(listener);

    }

    /**
     * The current counters from VpnState are replayed right after registering. This runs outside
     * the synchronized broadcasts, so it can interleave with notifyTraffic.
     */
    public void addStateListener(RemoteTrafficListener listener) {
        stateListeners.register(listener);
        try {
            Statistics stats = vpnState.getTrafficStats();
            listener.onTraffic(stats.getBytesRx(), stats.getBytesTx());
        } catch (RemoteException e) {
            errorReporter.warnError(e);
        }

    }

    public void addErrorListener(RemoteVpnDataCallback listener) {
        errorListeners.register(listener);
    }

    /**
     * The new listener immediately gets the current state. A RemoteException here is logged, but
     * the registration stays.
     */
    public void addTrafficListener(RemoteVpnStateListener listener) {
        trafficListeners.register(listener);
        try {
            listener.onStateChanged(vpnState.getState());
        } catch (RemoteException e) {
            errorReporter.warnError(e);
        }
    }

    /**
     * The error, wrapped in a SerializableWrapper, goes through onSessionChanged to the same
     * listeners that receive state changes.
     */
    public synchronized void notifyException(ErrorWrapper wrappedException) {
        int n = trafficListeners.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                trafficListeners.getBroadcastItem(i).onSessionChanged(new SerializableWrapper(wrappedException));
            } catch (RemoteException e) {
                errorReporter.warnError(e);
            }
        }
        trafficListeners.finishBroadcast();
    }


    public synchronized void notifyStateChanged(com.anchorfree.vpnsdk.vpnservice.VpnState state) {
        int n = trafficListeners.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                trafficListeners.getBroadcastItem(i).onStateChanged(state);
            } catch (RemoteException e) {
                errorReporter.warnError(e);
            }
        }
        trafficListeners.finishBroadcast();
    }

    public synchronized void notifyEvent(String message) {
        int n = eventListeners.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                eventListeners.getBroadcastItem(i).onMessage(message);
            } catch (RemoteException e) {
                errorReporter.warnError(e);
            }
        }
        eventListeners.finishBroadcast();
    }

    public synchronized void notifyTraffic(long rxBytes, long txBytes) {
        // The counters are stored before broadcasting, so any listener added after this call
        // replays these values.
        vpnState.updateTraffic(rxBytes, txBytes);
        int n = stateListeners.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                stateListeners.getBroadcastItem(i).onTraffic(rxBytes, txBytes);
            } catch (RemoteException e) {
                errorReporter.warnError(e);
            }
        }
        stateListeners.finishBroadcast();
    }

    /**
     * Removing a listener that was never registered has no effect; the boolean result of
     * unregister is ignored.
     */
    public void removeEventListener(RemoteServerMessageListener listener) {
        eventListeners.unregister(listener);
    }

    public void removeStateListener(RemoteTrafficListener listener) {
        stateListeners.unregister(listener);
    }

    public void removeErrorListener(RemoteVpnDataCallback listener) {
        errorListeners.unregister(listener);
    }

    public void removeTrafficListener(RemoteVpnStateListener listener) {
        trafficListeners.unregister(listener);
    }
}
