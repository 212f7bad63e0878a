package com.google.android.gms.common.api.internal;

/**
 * Runs nothing; usable wherever a Runnable is required but no work is due.
 */
final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
        // this space intentionally left blank
    }
}
