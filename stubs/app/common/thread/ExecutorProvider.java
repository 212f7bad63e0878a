/* Stand-in for the ad SDK's executor provider: hands out the ad SDK's shared pool, app.thread.ThreadPool. */
package app.common.thread;

import android.content.Context;

import java.util.concurrent.Executor;

import app.thread.ThreadPool;

public final class ExecutorProvider {
    private static final ExecutorProvider INSTANCE = new ExecutorProvider();

    private ExecutorProvider() {
    }

    /** The context is not needed; every caller gets the same provider. */
    public static ExecutorProvider getInstance(Context context) {
        return INSTANCE;
    }

    public Executor getExecutor() {
        return ThreadPool.getExecutor();
    }
}
