/*
 * Runs a Callable and records the outcome on a TaskImpl: a returned value, including null, becomes
 * the task's result, and any thrown Exception becomes its failure.
 */
package app.tasks.internal;

import java.util.concurrent.Callable;

final class CallableRunnable implements Runnable {

    private final TaskImpl task;
    private final Callable callable;

    CallableRunnable(TaskImpl task, Callable callable) {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public final void run() {
        try {
            task.setResult(callable.call());
        } catch (Exception e) {
            task.setException(e);
        }
    }
}
