/*
 * Relays VPN state changes and errors: each event is first broadcast as a parcelable wrapper on
 * the calling thread, then delivered to every listener in list order inside one executor task.
 * State changes and errors share the listener list but go through separate dispatch methods.
 */
package com.anchorfree.sdk.notifier;

import app.vpn.core.callbacks.VpnStateListener;
import app.vpn.core.errors.ErrorWrapper;
import app.util.task.TaggedLogger;
import bolts.Task;

import com.anchorfree.sdk.ActionBroadcaster;
import com.anchorfree.sdk.ParcelableHolder;
import com.anchorfree.sdk.ParcelableState;
import com.anchorfree.vpnsdk.vpnservice.VpnState;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Broadcasts each state or error through the ActionBroadcaster first, then passes it to the
 * listeners through Task.call.
 */
public class VpnStateNotifier implements VpnStateListener {

    /**
     * Kept as passed in, so listeners added to this list later take part in later dispatches.
     */
    private final List<VpnStateListener> listeners;
    private final ActionBroadcaster broadcaster;
    private final TaggedLogger logger;
    private final Executor executor;

    public VpnStateNotifier(List<VpnStateListener> listeners,
                            ActionBroadcaster broadcaster,
                            TaggedLogger logger,
                            Executor executor) {
        this.listeners = listeners;
        this.broadcaster = broadcaster;
        this.logger = logger;
        this.executor = executor;
    }

    /**
     * Delivers errors; a listener that throws ends the loop for the rest, and the exception stays
     * in the task.
     */
    private Object dispatchConnection(final ErrorWrapper error) throws Exception {
        for (VpnStateListener listener : listeners) {
            listener.vpnError(error);
        }
        return null;
    }

    private Object dispatchVpnState(final VpnState vpnState) throws Exception {
        for (VpnStateListener listener : listeners) {
            listener.vpnStateChanged(vpnState);
        }
        return null;
    }

    @Override
    public void vpnStateChanged(final VpnState vpnState) {
        // Failures in logging, broadcasting or scheduling are caught and logged rather than thrown
        // to the caller.
        try {
            logger.debug("Vpn state changed to " + vpnState);

            broadcaster.broadcast(new ParcelableState(vpnState));

            Task.call(
                    new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            return dispatchVpnState(vpnState);
                        }
                    }, executor);
        } catch (Throwable t) {
            logger.warnError(t);
        }
    }

    @Override
    public void vpnError(final ErrorWrapper errorWrapper) {
        // This path has no catch, so a failing broadcast propagates to the caller and the
        // listeners are not called for that error.
        broadcaster.broadcast(new ParcelableHolder(errorWrapper));
        Task.call(
                new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        return dispatchConnection(errorWrapper);
                    }
                }, executor);
    }
}
