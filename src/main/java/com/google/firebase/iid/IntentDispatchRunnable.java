/*
 * Hands one intent to an IntentHandler for processing, then passes a second intent to its
 * completion step, so both run in order on one thread.
 */
package com.google.firebase.iid;

import android.content.Intent;

final class IntentDispatchRunnable implements Runnable {
    private final IntentHandler handler;
    private final Intent intent;
    private final Intent secondaryIntent;

    IntentDispatchRunnable(IntentHandler handler, Intent intent, Intent secondaryIntent) {
        this.handler = handler;
        this.intent = intent;
        this.secondaryIntent = secondaryIntent;
    }

    @Override
    public final void run() {
        this.handler.handleIntent(intent);
        // Runs only after handleIntent returns; if handleIntent throws, this step is skipped.
        this.handler.completeIntent(secondaryIntent);
    }
}
