/* Stand-in for the SDK's adapter-init timeout: runs the given action when the wait is over. */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.CoreSdk;

public class AdapterTimeoutTask extends BaseTask {

    private final Runnable action;

    public AdapterTimeoutTask(CoreSdk sdk, boolean persistent, Runnable action) {
        super("TaskTimeoutMediatedAdapterInit", sdk, persistent);
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
