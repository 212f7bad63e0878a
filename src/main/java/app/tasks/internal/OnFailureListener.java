/*
 * Callback that receives the exception that a failed task finished with.
 */
package app.tasks.internal;

public interface OnFailureListener {
    void onFailure(Exception e);
}
