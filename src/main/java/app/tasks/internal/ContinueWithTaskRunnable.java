/*
 * Runs the continuation for continueWithTask and chains the task it returns. An exception thrown
 * by the continuation fails the continuation task at once; otherwise the returned task's outcome
 * is forwarded through the handler's listener methods.
 */
package app.tasks.internal;

import java.util.concurrent.Executor;

final class ContinueWithTaskRunnable implements Runnable {

    private final ContinueWithTaskHandler handler;
    private final Task task;

    ContinueWithTaskRunnable(ContinueWithTaskHandler handler, Task task) {
        this.handler = handler;
        this.task = task;
    }

    /**
     * Unlike ContinueWithRunnable, this does not check for a canceled source first, so the
     * continuation itself sees the canceled task.
     */
    @Override
    public final void run() {
        Task nextTask;
        try {
            nextTask = (Task) handler.continuation.then(task);
        } catch (RuntimeExecutionException e) {
            // Same unwrapping as in ContinueWithRunnable: a RuntimeExecutionException from
            // getResult on a failed source carries the source's exception as its cause.
            if (e.getCause() instanceof Exception) {
                handler.continuationTask.setException((Exception) e.getCause());
            } else {
                handler.continuationTask.setException(e);
            }
            return;
        } catch (Exception e) {
            handler.continuationTask.setException(e);
            return;
        }

        // A null return has no outcome to follow, so the continuation task fails with a
        // NullPointerException through the handler's onFailure.
        if (nextTask == null) {
            handler.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }

        // Forward the outcome of the returned task to the continuation task.
        Executor executor = TaskExecutors.DIRECT_EXECUTOR;
        // One listener per possible outcome of nextTask: success, failure and cancellation.
        nextTask.addOnSuccessListener(executor, handler);
        nextTask.addOnFailureListener(executor, handler);
        nextTask.addOnCanceledListener(executor, handler);

    }
}
