/* Stand-in for the ad SDK's video controller contract: play, pause, seek and state queries of one video. */
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import com.bytedance.sdk.openadsdk.cache.CacheInfo;
import com.bytedance.sdk.openadsdk.core.playback.player.VideoPlayer;

import java.util.Map;

public interface VideoController {
    boolean playVideo(CacheInfo info);

    void play();

    void pause();

    void restart();

    void onPause();

    void releaseVideo(boolean releaseCache);

    void destroy();

    void onDestroy();

    void setMuted(boolean muted);

    void setContinuousPlay(boolean continuousPlay);

    void setCurrentPosition(long position);

    void setPlayOffset(long offset);

    void setDuration(long duration);

    void setVideoReady(boolean ready);

    void setExtraInfo(Map<String, Object> info);

    void setPlayerListener(PlayerListener listener);

    void setPlayCallback(NativeVideoListener.PlayCallback callback);

    void setProgressListener(NativeVideoListener.ProgressListener listener);

    void onVisibilityChanged(boolean visibleToUser);

    void onPlayerStateChanged(boolean playWhenReady);

    VideoPlayer getPlayer();

    NativeVideoLayout getVideoLayout();

    int getPlayPercent();

    long getCurrentPosition();

    long getBufferedPosition();

    long getDuration();

    long getLastProgressPosition();

    long getPlayPosition();

    boolean isUserPaused();

    boolean isVideoReady();

    boolean isBuffering();
}
