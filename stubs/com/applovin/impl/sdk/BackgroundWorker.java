/* Stand-in for the SDK's background worker: holds the SDK it serves. */
package com.applovin.impl.sdk;

public class BackgroundWorker {

    public BackgroundWorker(CoreSdk sdk) {
    }
}
