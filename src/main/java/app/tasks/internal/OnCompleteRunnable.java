/*
 * Delivers a finished task to an OnCompleteHandler's listener on the executor's thread, holding
 * the handler's lock for the whole call and skipping a null listener.
 */
package app.tasks.internal;

final class OnCompleteRunnable implements Runnable {

    private final OnCompleteHandler owner;
    private final Task task;

    OnCompleteRunnable(OnCompleteHandler owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            if (owner.listener != null) {
                owner.listener.onComplete(task);
            }
        }
    }
}
