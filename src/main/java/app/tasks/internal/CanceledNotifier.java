/*
 * Calls the cancel listener held by a CancelForwarder while holding that forwarder's lock, and
 * does nothing if the listener field is null.
 */
package app.tasks.internal;

final class CanceledNotifier implements Runnable {

    private final CancelForwarder holder;

    CanceledNotifier(CancelForwarder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        synchronized (holder.lock) {
            if (holder.cancelListener != null) {
                holder.cancelListener.onCanceled();
            }
        }
    }
}
