package com.bytedance.sdk.openadsdk.callback;

/**
 * 可以使用这个方式来监听系统音量变化
 */

public interface VolumeCallback {

    /**
     * 监听音量变化
     *
     * @param musicVolume 音量值
     */
    void onVolumeChanged(int musicVolume);

}
