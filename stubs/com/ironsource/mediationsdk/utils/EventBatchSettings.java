/* Stand-in for IronSource's per-ad-unit settings (0-3 = offerwall, rewarded video, interstitial, banner): no config sets the event batch sizes, so each is 0. */
package com.ironsource.mediationsdk.utils;

public class EventBatchSettings {

    private static final EventBatchSettings instance = new EventBatchSettings();

    public static EventBatchSettings getInstance() {
        return instance;
    }

    public synchronized int getEventBatchSize(int adUnit) {
        return 0;
    }
}
