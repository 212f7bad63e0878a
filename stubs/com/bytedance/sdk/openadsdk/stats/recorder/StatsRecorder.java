/* Stand-in for the ad SDK's stats recorder: no log server is configured, so nothing is uploaded. */
package com.bytedance.sdk.openadsdk.stats.recorder;

public class StatsRecorder implements StatsStore {

    private static final StatsStore EMPTY = new StatsStore() {
    };

    public static StatsStore emptyRecorder() {
        return EMPTY;
    }

    /** One stats event. */
    public static class StatsEvent {

        public final String name;

        public StatsEvent(String name) {
            this.name = name;
        }
    }
}
