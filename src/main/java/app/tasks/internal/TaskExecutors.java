/*
 * Holds the shared direct executor, created once when the class loads, which chained tasks use to
 * forward outcomes.
 */
package app.tasks.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {

    static final Executor DIRECT_EXECUTOR;

    static {
        // A main-thread executor is created here but not kept.
        new MainThreadExecutor();
        DIRECT_EXECUTOR = new DirectExecutor();
    }

    /**
     * Posts each runnable to a handler on the main looper, so it runs later on the main thread
     * instead of inside execute.
     */
    private static final class MainThreadExecutor implements Executor {

        private final Handler handler = new Handler(Looper.getMainLooper());

        public MainThreadExecutor() { }

        @Override
        public final void execute(Runnable runnable) {
            handler.post(runnable);
        }
    }
}
