/*
 * Stores completion listeners and delivers a finished task to them. addListener enqueues and
 * creates the queue lazily, and drain removes listeners one at a time. The completed flag marks a
 * drain in progress, so a drain that starts while another is running returns at once. Listeners
 * added meanwhile are still picked up by the running loop, which clears the flag only when it
 * finds the queue empty. A drain before any listener was added does nothing.
 */
package app.tasks.internal;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

final class ListenerQueue<TResult> {

    @GuardedBy("mLock")
    private Queue<CompletionListener<TResult>> listeners;
    @GuardedBy("mLock")
    private boolean completed;
    private final Object lock = new Object();

    public final void drain(Task<TResult> task) {
        synchronized (this.lock) {
            if (this.listeners == null || this.completed) {
                return;
            }
            this.completed = true;
        }
        while (true) {
            CompletionListener<TResult> listener;
            synchronized (this.lock) {
                listener = this.listeners.poll();
                if (listener == null) {
                    this.completed = false;
                    return;
                }
            }
            // Called outside the lock so other threads can add listeners while this one runs.
            listener.onComplete(task);
        }
    }

    public final void addListener(CompletionListener<TResult> listener) {
        synchronized (this.lock) {
            if (this.listeners == null) {
                this.listeners = new ArrayDeque();
            }
            this.listeners.add(listener);
        }
    }
}
