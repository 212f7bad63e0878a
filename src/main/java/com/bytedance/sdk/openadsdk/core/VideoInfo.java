/*
 * Holds video creative data: cover image size and URL, video URL, size, duration, hash and
 * resolution, end card and playable download URLs, and integer switches for the loading page,
 * end-card judging and caching. toJson writes all sixteen fields under fixed keys.
 * getVideoPreloadSize corrects the stored preload size when read and writes the corrected value
 * back, so reading it changes state.
 */
package com.bytedance.sdk.openadsdk.core;

import org.json.JSONObject;

public class VideoInfo {
    private int coverHeight;
    private int coverWidth;
    private long size;
    private String coverUrl;
    private String videoUrl;
    private String endcard;
    private String playableDownloadUrl;
    private double videoDuration;
    private String fileHash;
    private String resolution;
    /**
     * Only 1 makes AdMaterial.isVideoNotCached return false.
     */
    private int ifPlayableLoadingShow = 0;
    /**
     * Value 1 makes AdMaterial.canShowEndCard follow its second flag.
     */
    private int fallbackEndcardJudge;
    private int rewardVideoCachedType = 0;
    private int executeCachedType = 0;
    /**
     * Default 307200, also restored by getVideoPreloadSize when the stored value is negative.
     */
    private int videoPreloadSize = 307200;
    /**
     * Value 1 is the one PlayableInfo and AdMaterial treat as removing the loading page.
     */
    private int removeLoadingPageType = 0;

    public int getCoverWidth() {
        return this.coverWidth;
    }

    public int getFallbackEndcardJudge() {
        return this.fallbackEndcardJudge;
    }

    public void setVideoDuration(double d) {
        this.videoDuration = d;
    }

    public void setFallbackEndcardJudge(int i) {
        this.fallbackEndcardJudge = i;
    }

    public void setSize(long j) {
        this.size = j;
    }

    public int getCoverHeight() {
        return this.coverHeight;
    }

    public void setResolution(String str) {
        this.resolution = str;
    }

    public void setCoverHeight(int i) {
        this.coverHeight = i;
    }

    public void setCoverUrl(String str) {
        this.coverUrl = str;
    }

    public void setCoverWidth(int i) {
        this.coverWidth = i;
    }

    public void setVideoUrl(String str) {
        this.videoUrl = str;
    }

    public long getSize() {
        return this.size;
    }

    public void setEndcard(String str) {
        this.endcard = str;
    }

    public void setIfPlayableLoadingShow(int i) {
        this.ifPlayableLoadingShow = i;
    }

    public double getVideoDuration() {
        return this.videoDuration;
    }

    public void setRemoveLoadingPageType(int i) {
        this.removeLoadingPageType = i;
    }

    public String getResolution() {
        return this.resolution;
    }

    public void setPlayableDownloadUrl(String str) {
        this.playableDownloadUrl = str;
    }

    public void setVideoPreloadSize(int i) {
        this.videoPreloadSize = i;
    }

    public void setExecuteCachedType(int i) {
        this.executeCachedType = i;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setFileHash(String str) {
        this.fileHash = str;
    }

    public void setRewardVideoCachedType(int i) {
        this.rewardVideoCachedType = i;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public String getPlayableDownloadUrl() {
        return this.playableDownloadUrl;
    }

    public String getEndcard() {
        return this.endcard;
    }

    public String getFileHash() {
        return this.fileHash;
    }

    public int getIfPlayableLoadingShow() {
        return this.ifPlayableLoadingShow;
    }

    /**
     * An exception leaves the object with the keys written so far; null strings are left out, and
     * the preload size goes through its getter, so it is already clamped.
     */
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("cover_height", getCoverHeight());
            jSONObject.put("cover_url", getCoverUrl());
            jSONObject.put("cover_width", getCoverWidth());
            jSONObject.put("endcard", getEndcard());
            jSONObject.put("file_hash", getFileHash());
            jSONObject.put("resolution", getResolution());
            jSONObject.put("size", getSize());
            jSONObject.put("video_duration", getVideoDuration());
            jSONObject.put("video_url", getVideoUrl());
            jSONObject.put("playable_download_url", getPlayableDownloadUrl());
            jSONObject.put("if_playable_loading_show", getIfPlayableLoadingShow());
            jSONObject.put("remove_loading_page_type", getRemoveLoadingPageType());
            jSONObject.put("fallback_endcard_judge", getFallbackEndcardJudge());
            jSONObject.put("video_preload_size", getVideoPreloadSize());
            jSONObject.put("reward_video_cached_type", getRewardVideoCachedType());
            jSONObject.put("execute_cached_type", getExecuteCachedType());
        } catch (Exception unused) {
        }
        return jSONObject;
    }

    public int getRemoveLoadingPageType() {
        return this.removeLoadingPageType;
    }

    /**
     * Example: size 100000 with the default 307200 reads as 100000; an unset size of 0 reads as 0;
     * -1 first becomes 307200 and is then clamped to the size.
     */
    public int getVideoPreloadSize() {
        if (this.videoPreloadSize < 0) {
            this.videoPreloadSize = 307200;
        }
        // never preload more than the whole video
        if (this.videoPreloadSize > this.size) {
            // The cast happens only when the size is below the current int preload size, so it
            // cannot overflow.
            this.videoPreloadSize = (int) this.size;
        }
        return this.videoPreloadSize;
    }

    /**
     * Only the default 0 disables it; any other value counts as enabled.
     */
    public boolean isRewardVideoCacheDisabled() {
        return this.rewardVideoCachedType == 0;
    }

    public int getRewardVideoCachedType() {
        return this.rewardVideoCachedType;
    }

    public int getExecuteCachedType() {
        return this.executeCachedType;
    }

    /**
     * Only value 1 enables it; the default 0 and any other value do not.
     */
    public boolean isExecuteCachedEnabled() {
        return this.executeCachedType == 1;
    }
}
