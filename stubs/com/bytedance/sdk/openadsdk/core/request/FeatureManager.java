/* Stand-in for the ad SDK's SDK settings: flags and region that would come from the settings server; defaults until set. */
package com.bytedance.sdk.openadsdk.core.request;

public class FeatureManager {

    private volatile boolean securitySdkEnabled;
    private volatile boolean preloadEnabled;
    private volatile String region;
    private volatile int maxTemplateCount;
    private volatile int rvSkipTime = -1;
    private volatile boolean fvSkipShow;
    private volatile int voiceControl;
    private volatile int autoPlayPolicy = 1;
    private volatile boolean muted = true;
    private volatile boolean preloadSlot;
    private volatile int startDelaySeconds = 10;
    private final java.util.Map<String, Integer> intValues = new java.util.concurrent.ConcurrentHashMap<>();

    public boolean isSecuritySdkEnabled() {
        return securitySdkEnabled;
    }

    public void setSecuritySdkEnabled(boolean enabled) {
        this.securitySdkEnabled = enabled;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public void setPreloadEnabled(boolean enabled) {
        this.preloadEnabled = enabled;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getMaxTemplateCount() {
        return maxTemplateCount;
    }

    public void setMaxTemplateCount(int count) {
        this.maxTemplateCount = count;
    }

    /** Seconds before a rewarded video may be skipped; the same for every slot, -1 until set. */
    public int getRvSkipTime(String slotId) {
        return rvSkipTime;
    }

    public void setRvSkipTime(int seconds) {
        this.rvSkipTime = seconds;
    }

    public boolean isFvSkipShow(String slotId) {
        return fvSkipShow;
    }

    public void setFvSkipShow(boolean show) {
        this.fvSkipShow = show;
    }

    public int getVoiceControl(int slotId) {
        return voiceControl;
    }

    public void setVoiceControl(int voiceControl) {
        this.voiceControl = voiceControl;
    }

    /** 1 Wi-Fi only, 2 any fast network, 3 never, 4 as the slot says, 5 Wi-Fi or 5G; the same for every slot. */
    public int getAutoPlayPolicy(int slotId) {
        return autoPlayPolicy;
    }

    public void setAutoPlayPolicy(int policy) {
        this.autoPlayPolicy = policy;
    }

    public boolean isMuted(int slotId) {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isPreloadSlot(String slotType) {
        return preloadSlot;
    }

    public void setPreloadSlot(boolean preloadSlot) {
        this.preloadSlot = preloadSlot;
    }

    /** A numeric setting by key; 0 when unset. */
    public int getIntValue(String key) {
        Integer value = intValues.get(key);
        return value == null ? 0 : value;
    }

    public void setIntValue(String key, int value) {
        intValues.put(key, value);
    }

    /** Seconds a video may take to start before it times out. */
    public int getStartDelaySeconds() {
        return startDelaySeconds;
    }

    public void setStartDelaySeconds(int seconds) {
        this.startDelaySeconds = seconds;
    }
}
