/*
 * Runs one continueWith step: a canceled source cancels the continuation task, and otherwise the
 * continuation's return value or thrown exception completes it.
 */
package app.tasks.internal;

final class ContinueWithRunnable implements Runnable {

    private final ContinueWithHandler handler;
    private final Task task;

    ContinueWithRunnable(ContinueWithHandler handler, Task task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public final void run() {
        // Checked first so the continuation is never called for a canceled source; trySetCanceled
        // returns false instead of throwing if the continuation task already finished.
        if (task.isCanceled()) {
            handler.continuationTask.trySetCanceled();
            return;
        }

        Object result;
        try {
            result = handler.continuation.then(task);
        } catch (RuntimeExecutionException e) {
            // Unwraps the failure that getResult rethrows, so the continuation task fails with the
            // source's own exception rather than the wrapper.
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

        handler.continuationTask.setResult(result);
    }
}
