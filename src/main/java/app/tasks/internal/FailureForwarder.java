/*
 * Passes a finished task to a failure listener only when it neither succeeded nor was canceled. It
 * first checks under the lock that a listener is still set, then runs an OnFailureRunnable for it
 * on the given executor.
 */
package app.tasks.internal;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class FailureForwarder<TResult> implements CompletionListener<TResult> {

    final Object lock = new Object();
    private final Executor executor;
    @GuardedBy("mLock")
    OnFailureListener failureListener;

    public FailureForwarder(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.failureListener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (!task.isSuccessful() && !task.isCanceled()) {
            synchronized (this.lock) {
                if (this.failureListener == null) {
                    return;
                }
            }
            this.executor.execute(new OnFailureRunnable(this, task));
        }
    }
}
