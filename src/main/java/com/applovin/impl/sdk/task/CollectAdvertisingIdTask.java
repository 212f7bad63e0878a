/*
 * Runs as an SDK task that reads the advertising ID info from the SDK's file manager and passes it
 * straight to the supplied callback.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.CoreSdk;

public class CollectAdvertisingIdTask extends BaseTask {

    private final AdvertisingIdCallback callback;

    public CollectAdvertisingIdTask(CoreSdk sdk, AdvertisingIdCallback callback) {
        super("TaskCollectAdvertisingId", sdk, true);
        this.callback = callback;
    }

    @Override
    public void run() {
        final com.applovin.impl.sdk.device.AdvertisingIdInfo info = sdk.getFileManager().getAdvertisingIdInfo();
        // The callback runs on the thread that runs this task, with the value as the file manager
        // returned it.
        callback.onCollected(info);
    }

    public interface AdvertisingIdCallback {

        /**
         * Called when Advertising ID is collected
         *
         * @param info Obtained Advertising Info
         */
        void onCollected(com.applovin.impl.sdk.device.AdvertisingIdInfo info);
    }
}
