/*
 * A flag that threads can wait on. await blocks until setDone(true) notifies all waiters, the
 * timeout passes or the thread is interrupted, and it returns at once when the flag is already
 * set.
 */
package com.adcolony.sdk;

class Latch {
    private boolean done = false;

    public synchronized void await(long milliseconds) {
        if (!done) {
            try {
                // A timeout of 0 waits with no limit.
                wait(milliseconds);
            } catch (InterruptedException ignore) {
            }
        }
    }

    public synchronized void setDone(boolean out) {
        done = out;

        if (out) {
            notifyAll();
        }
    }

    public boolean getDone() {
        return done;
    }
}
