/*
 * Producer side of a task: holds one TaskImpl, hands it out through getTask and completes it. The
 * set methods throw if the task has already finished, while the try methods return false instead.
 */
package app.tasks.internal;

public class TaskCompletionSource<TResult> {

   private final TaskImpl<TResult> task = new TaskImpl<>();

    public TaskCompletionSource() { }

    public Task<TResult> getTask() {
        return task;
    }

    public void setException(Exception e) {
        task.setException(e);
    }

    public void setResult(TResult result) {
        task.setResult(result);
    }

    public boolean trySetException(Exception e) {
        return task.trySetException(e);
    }

    public boolean trySetResult(TResult result) {
        return task.trySetResult(result);
    }

}
