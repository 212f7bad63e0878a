/*
 * Keeps one process-wide ExecutorFactory that starts as a SingleThreadExecutorFactory.
 */
package app.measurement.bridge;

public final class ExecutorFactoryHolder {
    /**
     * Declared volatile so that each thread that reads it sees the latest stored factory.
     */
    private static volatile ExecutorFactory instance;

    static {
        instance = new SingleThreadExecutorFactory();
    }

    public static ExecutorFactory getInstance() {
        return instance;
    }
}
