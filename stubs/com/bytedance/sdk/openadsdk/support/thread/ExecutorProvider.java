/* Stand-in for the ad SDK's executor provider: hands out the shared app.thread pool. */
package com.bytedance.sdk.openadsdk.support.thread;

import java.util.concurrent.Executor;

public final class ExecutorProvider {

    private ExecutorProvider() {
    }

    public static Executor getDefaultExecutor() {
        return app.thread.ThreadPool.getExecutor();
    }
}
