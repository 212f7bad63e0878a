/* Stand-in for the ad SDK's video source description: where the video is, its size and how to resume it. */
package com.bytedance.sdk.openadsdk.cache;

public class CacheInfo {
    private String localUrl;
    private String fileHash;
    private String videoType;
    private int playMode;
    private boolean continuousPlay;
    private long resumePosition;
    private int width;
    private int height;

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public boolean isContinuousPlay() {
        return continuousPlay;
    }

    public void setContinuousPlay(boolean continuousPlay) {
        this.continuousPlay = continuousPlay;
    }

    public long getResumePosition() {
        return resumePosition;
    }

    public void setResumePosition(long resumePosition) {
        this.resumePosition = resumePosition;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
