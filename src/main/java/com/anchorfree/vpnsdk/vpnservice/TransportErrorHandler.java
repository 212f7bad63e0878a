/*
 * Gathers transport errors and hands them to the registered processors in one batch after a quiet
 * period. Each processError call records the error and its listener and restarts a retryDelayMs
 * timer on a scheduled executor. When the timer fires, flushErrors runs the processors and tells
 * every waiting listener the outcome. clearErrors drops the pending errors and fails the waiting
 * listeners with a cancel error.
 */
package com.anchorfree.vpnsdk.vpnservice;

import app.util.task.TaggedLogger;
import app.vpn.core.errors.ErrorWrapper;
import app.vpn.core.callbacks.CompletionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TransportErrorHandler {
    /**
     * Package-visible and not final, so the delay can be changed; a change applies to timers
     * scheduled afterwards.
     */
    static int retryDelayMs = 1000;
    private static final TaggedLogger log = TaggedLogger.forTag("TransportErrorHandler");
    private final List<ErrorProcessor> processors = new CopyOnWriteArrayList<>();
    private final List<ErrorWrapper> errors = new CopyOnWriteArrayList<>();
    private final List<CompletionCallback> errorListeners = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService executor;
    private ScheduledFuture pendingFlush;

    public TransportErrorHandler() {
        this(Executors.newSingleThreadScheduledExecutor());
    }

    public TransportErrorHandler(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    /**
     * Runs on the executor thread. Every processor sees the full error list, but only the last
     * processor's return value decides the outcome: non-null means onError for each listener, null
     * means complete.
     */
    private void flushErrors() {
        if (!errors.isEmpty()) {
            log.debugFormat("send %d errors to processor ", errors.size());
            ErrorWrapper exception = null;
            for (ErrorProcessor processor : processors) {
                exception = processor.process(errors);
            }

            // The snapshot ensures that only listeners present now are notified and removed; one
            // added concurrently waits for the next flush.
            List<CompletionCallback> notified = new ArrayList<>(errorListeners);
            if (exception != null) {
                for (CompletionCallback listener : notified) {
                    listener.onError(exception);
                }
            } else {
                for (CompletionCallback listener : notified) {
                    listener.complete();
                }
            }
            errorListeners.removeAll(notified);
        }
    }

    public boolean addProcessor(ErrorProcessor processor) {
        return processors.add(processor);
    }

    // Debounces errors: each call restarts the delay before collected errors are flushed.
    public synchronized void processError(ErrorWrapper error, CompletionCallback errorListener) {
        if (error != null) {
            log.debug("processError: gprReason: " + error.getGprReason() + " e: " + error.getMessage());
        }

        // cancel(false) lets a flush that is already running finish. Example with a 1000 ms delay:
        // errors at 0 ms and 600 ms produce a single flush near 1600 ms.
        if (pendingFlush != null) {
            pendingFlush.cancel(false);
        }
        pendingFlush = executor.schedule(this::flushErrors, retryDelayMs, TimeUnit.MILLISECONDS);

        // A null error still restarts the timer but records nothing, and its listener is not kept.
        if (error != null) {
            if (errorListener != null) {
                errorListeners.add(errorListener);
            }
            errors.add(error);
        }
    }

    public synchronized void clearErrors() {
        log.debug("clear errors");
        errors.clear();
        // A listener still waiting for the cleared errors learns that its start was superseded.
        for (CompletionCallback listener : errorListeners) {
            listener.onError(ErrorWrapper.vpnConnectCanceled());
        }
        errorListeners.clear();
    }

    public interface ErrorProcessor {
        ErrorWrapper process(List<ErrorWrapper> exceptions);
    }
}
