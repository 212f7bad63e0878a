/*
 * Callback that turns a successful task's result into the next task to chain.
 */
package app.tasks.internal;

public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult result) throws Exception;
}
