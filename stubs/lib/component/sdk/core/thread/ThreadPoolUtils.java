/* Stand-in for the ad SDK's thread-pool helper: runs a task on the shared app.thread pool. */
package lib.component.sdk.core.thread;

public final class ThreadPoolUtils {

    private ThreadPoolUtils() {
    }

    /** Every task goes to the shared pool in order; the priority is not used. */
    public static void execute(Runnable task, int priority) {
        app.thread.ThreadPool.getExecutor().execute(task);
    }
}
