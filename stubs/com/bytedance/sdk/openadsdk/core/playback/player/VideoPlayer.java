/* Stand-in for the ad SDK's video player: keeps the requested play state but plays nothing (no media player ships here). */
package com.bytedance.sdk.openadsdk.core.playback.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.bytedance.sdk.openadsdk.cache.CacheInfo;

public class VideoPlayer {
    private final Handler handler;
    private CacheInfo source;
    private boolean playing;
    private boolean paused;
    private long position;

    public VideoPlayer(Handler handler) {
        this.handler = handler;
    }

    /** No MediaPlayer is created; callers treat null as "no player yet". */
    public MediaPlayer getMediaPlayer() {
        return null;
    }

    public void prepare(CacheInfo info) {
        this.source = info;
    }

    /** Never prepared, as nothing is decoded. */
    public boolean isPrepared() {
        return false;
    }

    public void setPlaying(boolean play, long position, boolean muted) {
        this.playing = play;
        this.paused = !play;
        this.position = position;
    }

    public void startPlayback() {
        playing = true;
        paused = false;
    }

    public void pausePlayback() {
        playing = false;
        paused = true;
    }

    public void suspend() {
        pausePlayback();
    }

    public void replay() {
        position = 0;
        startPlayback();
    }

    public void release() {
        playing = false;
        paused = false;
        source = null;
    }

    public void seekTo(long position) {
        this.position = position;
    }

    public void updateProgress() {
    }

    public long getPosition() {
        return position;
    }

    /** Time played so far; without playback this is the last position set. */
    public long getPlayedTime() {
        return position;
    }

    public long getBufferPosition() {
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setMuted(boolean muted) {
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
    }

    public void setSurfaceTexture(SurfaceTexture texture) {
    }
}
