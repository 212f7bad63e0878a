/*
 * Ties a broadcast's pending result to a 9-second timer: an explicit finish call or the timeout
 * task, whichever runs first, finishes the result, and any later call does nothing.
 */
package com.google.firebase.iid;

import android.content.BroadcastReceiver;
import android.content.Intent;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class IntentTimeoutGuard {

    final Intent intent;
    private final BroadcastReceiver.PendingResult pendingResult;
    private final ScheduledFuture<?> timeoutFuture;

    private boolean finished = false;

    IntentTimeoutGuard(
            Intent intent, BroadcastReceiver.PendingResult pendingResult, ScheduledExecutorService scheduledExecutorService) {
        this.intent = intent;
        this.pendingResult = pendingResult;
        // Scheduling in the constructor starts the 9000 ms countdown when the guard is created.
        this.timeoutFuture =
                scheduledExecutorService.schedule(
                        new IntentTimeoutTask(this, intent),
                        9000L,
                        TimeUnit.MILLISECONDS);
    }

    /**
     * The lock and flag let pendingResult.finish run at most once when timeout and normal
     * completion race.
     */
    final synchronized void finish() {
        if (!finished) {
            this.pendingResult.finish();
            // Passing false leaves an already running timeout task uninterrupted.
            this.timeoutFuture.cancel(false);
            finished = true;
        }
    }
}
