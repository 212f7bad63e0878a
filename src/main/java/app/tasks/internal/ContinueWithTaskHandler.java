/*
 * Links a source task to a continuation that returns another task. onComplete schedules a
 * ContinueWithTaskRunnable, and that runnable later registers this same object as the success,
 * failure and cancel listener on the returned task, so those callbacks copy its outcome into
 * continuationTask.
 */
package app.tasks.internal;

import java.util.concurrent.Executor;

final class ContinueWithTaskHandler<TResult, TContinuationResult> implements
        OnCanceledListener, OnFailureListener, OnSuccessListener<TContinuationResult>, CompletionListener<TResult> {

    final Continuation<TResult, Task<TContinuationResult>> continuation;
    final TaskImpl<TContinuationResult> continuationTask;
    private final Executor executor;

    public ContinueWithTaskHandler(
            Executor executor,
            Continuation<TResult, Task<TContinuationResult>> continuation,
            TaskImpl<TContinuationResult> continuationTask) {
        this.executor = executor;
        this.continuation = continuation;
        this.continuationTask = continuationTask;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        executor.execute(new ContinueWithTaskRunnable(this, task));
    }

    @Override
    public final void onCanceled() {
        // Uses the try form, which returns false on an already-finished task, whereas setException
        // and setResult below throw in that case.
        continuationTask.trySetCanceled();
    }

    @Override
    public final void onFailure(Exception e) {
        continuationTask.setException(e);
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        continuationTask.setResult(result);
    }
}
