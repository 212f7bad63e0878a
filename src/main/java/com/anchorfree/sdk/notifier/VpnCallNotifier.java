/*
 * Forwards each Parcelable call request to every registered listener, with one executor task per
 * request and the listeners called in list order.
 */
package com.anchorfree.sdk.notifier;

import app.vpn.core.callbacks.TypedCallListener;
import app.vpn.core.callbacks.VpnCallListener;
import app.util.task.TaggedLogger;
import bolts.Task;

import android.os.Parcelable;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Logs each call, then hands delivery to the listeners to Task.call with the given
 * executor.
 */
public class VpnCallNotifier extends TypedCallListener<Parcelable> {

    private final List<VpnCallListener> listeners;
    private final TaggedLogger logger;
    private final Executor executor;

    public VpnCallNotifier(List<VpnCallListener> listeners, TaggedLogger logger, Executor executor) {
        super(Parcelable.class);
        this.listeners = listeners;
        this.logger = logger;
        this.executor = executor;
    }

    private Object dispatchCall(Parcelable request) throws Exception {
        // Unlike the traffic notifier, a listener that throws here ends the loop, so later
        // listeners miss that request; the exception stays in the Task returned by Task.call,
        // which is not kept, and does not reach onCall's caller.
        for (VpnCallListener listener : listeners) {
            listener.onVpnCall(request);
        }
        return null;
    }

    @Override
    public void onCall(final Parcelable request) {
        // A null request throws here on the calling thread, before any task is scheduled.
        logger.debug("onVpnCall " + request.toString());
        Task.call(
                new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        return dispatchCall(request);
                    }
                }, executor);
    }
}
