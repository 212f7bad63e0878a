/* Stand-in for IronSource's per-ad-unit settings (0-3 = offerwall, rewarded video, interstitial, banner): no config sets the event batch sizes, so each is 0. */
package com.ironsource.mediationsdk.utils;

public class NetworkSettings2 {

    private static final NetworkSettings2 instance = new NetworkSettings2();

    public static NetworkSettings2 getInstance() {
        return instance;
    }

    public synchronized int getEventBatchSize(int adUnit) {
        return 0;
    }
}
