/* Stand-in for the ad SDK's network thread pool: runs tasks on the shared app.thread pool. */
package app.sdk.net.core.thread;

public final class ThreadPool {

    private static final ThreadPool INSTANCE = new ThreadPool();

    private ThreadPool() {
    }

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    /** Every task goes to the shared pool in order; the priority is not used. */
    public void execute(Runnable task, int priority) {
        app.thread.ThreadPool.getExecutor().execute(task);
    }
}
