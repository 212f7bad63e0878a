/* Stand-in for the ad SDK's image-loader default thread pool, shared by all loader instances. */
package app.cache.api.defaults;

import app.thread.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorDefaults {
    private static ExecutorService executor;

    public static synchronized ExecutorService getDefault() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(2, new NamedThreadFactory(Thread.NORM_PRIORITY, "image"));
        }
        return executor;
    }
}
