/*
 * Callback that receives the task once it has finished, whatever its outcome.
 */
package app.tasks.internal;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
