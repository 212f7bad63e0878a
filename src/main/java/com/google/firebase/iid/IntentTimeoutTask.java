/*
 * Runs when the guard's timer fires: it logs a warning naming the intent's action, then finishes
 * the guard.
 */
package com.google.firebase.iid;

import android.content.Intent;
import android.util.Log;

final class IntentTimeoutTask implements Runnable {
    private final IntentTimeoutGuard guard;
    private final Intent intent;

    IntentTimeoutTask(IntentTimeoutGuard guard, Intent intent) {
        this.guard = guard;
        this.intent = intent;
    }

    @Override
    public final void run() {
        IntentTimeoutGuard guard = this.guard;
        String action = intent.getAction();
        // The extra 61 is the length of the two fixed strings; a null action appends "null", which
        // has length 4.
        StringBuilder sb = new StringBuilder(String.valueOf(action).length() + 61);
        sb.append("Service took too long to process intent: ");
        sb.append(action);
        sb.append(" App may get closed.");
        Log.w("EnhancedIntentService", sb.toString());
        // Finishing here releases the pending result; the guard ignores any later finish call.
        guard.finish();
    }
}
