/*
 * Runs on the forwarder's executor and checks the listener again under the forwarder's lock, so a
 * listener cleared after scheduling is not called. The call itself happens while that lock is
 * held.
 */
package app.tasks.internal;

final class SuccessNotifier implements Runnable {

    private final SuccessForwarder holder;
    private final Task task;

    SuccessNotifier(SuccessForwarder forwarder, Task task) {
        this.holder = forwarder;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (this.holder.lock) {
            if (this.holder.successListener != null) {
                this.holder.successListener.onSuccess(this.task.getResult());
            }
        }
    }
}
