/* Stand-in for the ad SDK's ad frequency control: with no server rules, nothing is capped or silenced. */
package com.bytedance.sdk.openadsdk.core.frequency;

public class FrequencyController {

    private static final FrequencyController INSTANCE = new FrequencyController();

    private volatile String maxRit;
    private volatile boolean silent;

    public static FrequencyController getInstance() {
        return INSTANCE;
    }

    /** True when ads of the given slot must be held back; no rule holds any back. */
    public boolean checkFrequency(String rit) {
        return false;
    }

    public boolean isSilent() {
        return silent;
    }

    public String getMaxRit() {
        return maxRit;
    }
}
