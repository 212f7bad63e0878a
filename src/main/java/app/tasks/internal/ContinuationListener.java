/*
 * Chains a success continuation onto a task. onComplete schedules a ContinuationRunnable on the
 * executor, which calls the continuation and then subscribes this object to the task it returns.
 * The three listener methods copy that inner task's outcome (result, exception or cancellation)
 * into source, so source finishes the same way the inner task does.
 */
package app.tasks.internal;

import java.util.concurrent.Executor;

final class ContinuationListener<TResult, TContinuationResult> implements OnCanceledListener, OnFailureListener,
        OnSuccessListener<TContinuationResult>, CompletionListener<TResult> {

    private final Executor executor;
    final SuccessContinuation<TResult, TContinuationResult> continuation;
    private final TaskImpl<TContinuationResult> source;

    public ContinuationListener(Executor executor,
                                SuccessContinuation<TResult, TContinuationResult> continuation,
                                TaskImpl<TContinuationResult> task) {
        this.executor = executor;
        this.continuation = continuation;
        this.source = task;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        this.executor.execute(new ContinuationRunnable(this, task));
    }

    @Override
    public final void onCanceled() {
        this.source.trySetCanceled();
    }

    @Override
    public final void onFailure(Exception e) {
        this.source.setException(e);
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        this.source.setResult(result);
    }
}
