/*
 * Callback that receives the result of a task that finished successfully.
 */
package app.tasks.internal;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
