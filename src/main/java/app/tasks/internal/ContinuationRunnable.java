/*
 * Runs on the continuation's executor and feeds the finished task's result into the continuation.
 * A thrown exception becomes a failure or cancellation of the owner's source task. Otherwise the
 * owner is subscribed to the returned task so that task's outcome propagates.
 */
package app.tasks.internal;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

final class ContinuationRunnable implements Runnable {

    private final ContinuationListener owner;
    private final Task task;

    ContinuationRunnable(ContinuationListener listener, Task task) {
        this.owner = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        Task continuationResult;
        try {
            // If getResult or then throws RuntimeExecutionException, its cause is passed on when
            // it is an Exception, and otherwise the wrapper itself is passed on.
            continuationResult = this.owner.continuation.then(this.task.getResult());
        } catch (RuntimeExecutionException e) {
            if (e.getCause() instanceof Exception) {
                this.owner.onFailure((Exception) e.getCause());
            } else {
                this.owner.onFailure(e);
            }
            return;
        } catch (CancellationException e2) {
            this.owner.onCanceled();
            return;
        } catch (Exception e3) {
            this.owner.onFailure(e3);
            return;
        }
        // A null return leaves no task to subscribe to, so it becomes a NullPointerException
        // failure instead of failing at the listener calls below.
        if (continuationResult == null) {
            this.owner.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        Executor executor = TaskExecutors.DIRECT_EXECUTOR;
        continuationResult.addOnSuccessListener(executor, this.owner);
        continuationResult.addOnFailureListener(executor, this.owner);
        continuationResult.addOnCanceledListener(executor, this.owner);
    }
}
