/*
 * Callback invoked when a task it was registered on is canceled.
 */
package app.tasks.internal;

public interface OnCanceledListener {
    void onCanceled();
}
