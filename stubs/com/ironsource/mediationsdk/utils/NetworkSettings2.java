/* Stand-in for IronSource's per-ad-unit settings (0-3 = offerwall, rewarded video, interstitial, banner): event batch sizes held in memory, 0 until the config sets them. */
package com.ironsource.mediationsdk.utils;

public class NetworkSettings2 {

    private static final NetworkSettings2 instance = new NetworkSettings2();

    private final int[] eventBatchSizes = new int[4];

    public static NetworkSettings2 getInstance() {
        return instance;
    }

    public synchronized int getEventBatchSize(int adUnit) {
        return eventBatchSizes[adUnit];
    }
}
