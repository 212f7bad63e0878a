/*
 * Completion listener behind continueWith: when the source task finishes, it hands a
 * ContinueWithRunnable to the chosen executor, and that runnable runs the continuation and fills
 * continuationTask.
 */
package app.tasks.internal;

import java.util.concurrent.Executor;

final class ContinueWithHandler<TResult, TContinuationResult> implements CompletionListener<TResult> {

    final Continuation<TResult, TContinuationResult> continuation;
    final TaskImpl<TContinuationResult> continuationTask;
    private final Executor executor;

    public ContinueWithHandler(
            Executor executor,
            Continuation<TResult, TContinuationResult> continuation,
            TaskImpl<TContinuationResult> continuationTask) {
        this.executor = executor;
        this.continuation = continuation;
        this.continuationTask = continuationTask;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // This method only schedules the work; with the direct executor the continuation runs
        // inline on the thread that completed the source task.
        executor.execute(new ContinueWithRunnable(this, task));
    }
}
