/*
 * Adapts an OnCompleteListener to the task's completion queue. On completion it hands an
 * OnCompleteRunnable to the executor, and both classes read the listener while holding the shared
 * lock.
 */
package app.tasks.internal;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class OnCompleteHandler<TResult> implements CompletionListener<TResult> {
    private final Executor executor;
    final Object lock = new Object();

    @GuardedBy("mLock")
    OnCompleteListener<TResult> listener;

    public OnCompleteHandler(Executor executor, OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        synchronized (this.lock) {
            // A null listener skips scheduling altogether. OnCompleteRunnable checks again because
            // the field is non-final and package-visible.
            if (this.listener == null) {
                return;
            }
        }

        this.executor.execute(new OnCompleteRunnable(this, task));
    }
}
