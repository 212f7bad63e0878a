/* Stand-in for the SDK's runnable task: a task that runs a plain Runnable. */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.CoreSdk;

public class RunnableTask extends BaseTask {

    private final Runnable runnable;

    public RunnableTask(CoreSdk sdk, Runnable runnable) {
        super("TaskRunnable", sdk);
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
