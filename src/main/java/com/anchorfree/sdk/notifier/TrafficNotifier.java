package com.anchorfree.sdk.notifier;

import app.vpn.core.callbacks.TrafficListener;
import app.util.task.TaggedLogger;
import bolts.Task;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Logs each update, then hands delivery to all listeners to Task.call with the given
 * executor.
 */
public class TrafficNotifier implements TrafficListener {

    private final List<TrafficListener> listeners;
    private final TaggedLogger logger;
    private final Executor executor;

    /**
     * The listener list is kept as passed, not copied, so later changes to it show up in the next
     * dispatch.
     */
    public TrafficNotifier(List<TrafficListener> listeners, TaggedLogger logger, Executor executor) {
        this.listeners = listeners;
        this.logger = logger;
        this.executor = executor;
    }

    private Object dispatchTraffic(final long bytesOut, final long bytesIn) throws Exception {
        for (TrafficListener listener : listeners) {
            try {
                listener.onTrafficUpdate(bytesOut, bytesIn);
            } catch (Throwable ignored) {
                // a failing listener does not stop the others
            }
        }
        // Returns null only to fit the Callable passed to Task.call.
        return null;
    }

    @Override
    public void onTrafficUpdate(final long bytesOut, final long bytesIn) {
        logger.debug("onTrafficUpdate tx: " + bytesOut + " rx: " + bytesIn);
        Task.call(
                new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        return dispatchTraffic(bytesOut, bytesIn);
                    }
                }, executor);
    }
}
