/* Stand-in for the ad SDK's video source description: its size and play settings; nothing sets a local copy or a resume position. */
package com.bytedance.sdk.openadsdk.cache;

public class CacheInfo {
    private String fileHash;
    private String videoType;
    private int playMode;
    private boolean continuousPlay;
    private int width;
    private int height;

    /** Always null: no local copy is set. */
    public String getLocalUrl() {
        return null;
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

    /** Always 0: no resume position is set. */
    public long getResumePosition() {
        return 0;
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
