/* Stand-in for the ad SDK's SDK settings: flags and region that would come from the settings server; nothing sets them, so each getter gives its fixed default. */
package com.bytedance.sdk.openadsdk.core.request;

public class FeatureManager {

    public boolean isSecuritySdkEnabled() {
        return false;
    }

    public boolean isPreloadEnabled() {
        return false;
    }

    public String getRegion() {
        return null;
    }

    public int getMaxTemplateCount() {
        return 0;
    }

    /** Seconds before a rewarded video may be skipped; the same for every slot, -1 as none is set. */
    public int getRvSkipTime(String slotId) {
        return -1;
    }

    public boolean isFvSkipShow(String slotId) {
        return false;
    }

    public int getVoiceControl(int slotId) {
        return 0;
    }

    /** 1 Wi-Fi only, 2 any fast network, 3 never, 4 as the slot says, 5 Wi-Fi or 5G; 1 for every slot. */
    public int getAutoPlayPolicy(int slotId) {
        return 1;
    }

    public boolean isMuted(int slotId) {
        return true;
    }

    public boolean isPreloadSlot(String slotType) {
        return false;
    }

    /** A numeric setting by key; 0 as none is set. */
    public int getIntValue(String key) {
        return 0;
    }

    /** Seconds a video may take to start before it times out. */
    public int getStartDelaySeconds() {
        return 10;
    }
}
