/*
 * Callback that maps a finished task, whatever its outcome, to a new value.
 */
package app.tasks.internal;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
