/*
 * Creates threads with the JVM's default thread factory, then gives each one the same fixed name
 * so they can be recognised in thread dumps.
 */
package app.measurement.bridge;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class FrontendThreadFactory implements ThreadFactory {
    private ThreadFactory defaultFactory;

    /**
     * The manager argument is not kept. Only the default factory is stored.
     */
    FrontendThreadFactory(AppMeasurement measurementManager) {
        this.defaultFactory = Executors.defaultThreadFactory();
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(runnable);
        // Every thread made here gets this same name, whatever runnable it runs.
        thread.setName("ScionFrontendApi");
        return thread;
    }
}
