/*
 * Passes a finished task to a cancel listener only when the task was canceled. The notification
 * runs on the given executor through a CanceledNotifier, and a successful or failed task is
 * ignored.
 */
package app.tasks.internal;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class CancelForwarder<TResult> implements CompletionListener<TResult> {

    final Object lock = new Object();
    private final Executor executor;
    @GuardedBy("mLock")
    OnCanceledListener cancelListener;

    public CancelForwarder(Executor executor, OnCanceledListener listener) {
        this.executor = executor;
        this.cancelListener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.isCanceled()) {
            // Only the null check holds the lock and execute runs outside it, so the listener may
            // be cleared between this check and the notifier's run.
            synchronized (this.lock) {
                if (this.cancelListener == null) {
                    return;
                }
            }
            this.executor.execute(new CanceledNotifier(this));
        }
    }
}
