/*
 * Passes the task's exception to a FailureForwarder's failure listener, holding the forwarder's
 * lock during the call and doing nothing if the listener is null.
 */
package app.tasks.internal;

final class OnFailureRunnable implements Runnable {

    private final FailureForwarder holder;
    private final Task task;

    OnFailureRunnable(FailureForwarder holder, Task task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (holder.lock) {
            if (holder.failureListener != null) {
                holder.failureListener.onFailure(task.getException());
            }
        }
    }
}
