/*
 * Unchecked wrapper that TaskImpl.getResult throws for a failed task, with the task's exception as
 * its cause.
 */
package app.tasks.internal;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
