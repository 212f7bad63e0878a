/* Stand-in for the SDK's post-settings step: nothing to report back in this build. */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.CoreSdk;

public class PostSettingsTask extends BaseTask {

    public PostSettingsTask(CoreSdk sdk) {
        super("TaskPostSettings", sdk);
    }

    @Override
    public void run() {
        logDebug("Settings applied");
    }
}
