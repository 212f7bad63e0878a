/*
 * Base for tasks run against a ConnectingClientState; subclasses put their work in OooO00o.
 */
package com.google.android.gms.common.api.internal;

// Runs the task under the state's lock and reports runtime failures.
abstract class o000000O implements Runnable {
    private final ConnectingClientState OooO0OO;

    o000000O(ConnectingClientState connectingState) {
        this.OooO0OO = connectingState;
    }

    @Override
    public void run() {
        this.OooO0OO.OooO0O0.lock();
        try {
            // Thread.interrupted also clears the flag, so an interrupted run skips the work once.
            if (Thread.interrupted()) {
                return;
            }
            OooO00o();
        } catch (RuntimeException e) {
            // The exception goes to OooO0oO on the state's OooO00o instead of leaving run, and the
            // finally block still unlocks.
            this.OooO0OO.OooO00o.OooO0oO(e);
        } finally {
            this.OooO0OO.OooO0O0.unlock();
        }
    }

    protected abstract void OooO00o();
}
