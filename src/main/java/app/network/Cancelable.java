package app.network;

/**
 * Handle returned by a subscription. Calling it stops further delivery.
 */
public interface Cancelable {
    /**
     * Cancel execution of this task.
     */
    void cancel();
}
