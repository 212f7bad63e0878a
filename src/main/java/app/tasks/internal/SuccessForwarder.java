/*
 * Passes a finished task to a success listener only when it succeeded. Under the lock it checks
 * that a listener is still set, then posts a SuccessNotifier to the given executor, which reads
 * the result and calls the listener on that executor's thread.
 */
package app.tasks.internal;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class SuccessForwarder<TResult> implements CompletionListener<TResult> {

    final Object lock = new Object();
    private final Executor executor;
    @GuardedBy("mLock")
    OnSuccessListener<? super TResult> successListener;

    public SuccessForwarder(Executor executor, OnSuccessListener<? super TResult> listener) {
        this.executor = executor;
        this.successListener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.isSuccessful()) {
            synchronized (this.lock) {
                if (this.successListener == null) {
                    return;
                }
            }
            this.executor.execute(new SuccessNotifier(this, task));
        }
    }

}
