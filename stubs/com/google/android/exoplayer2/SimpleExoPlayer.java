/* Stand-in for the video-player library's player: loads nothing and plays nothing, only keeps the state it is given and reports it to its listeners. */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    public static final class Builder {
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    private final List<EventListener> listeners = new ArrayList<>();
    private int repeatMode = REPEAT_MODE_OFF;
    private boolean playWhenReady;
    private long positionMillis;
    private float volume = 1f;
    private ProgressiveMediaSource mediaSource;

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onIsPlayingChanged(isPlaying());
        }
    }

    /** Never playing: nothing is loaded. */
    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public long getCurrentPosition() {
        return positionMillis;
    }

    /** Zero: no media is loaded, so the duration stays unknown. */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void seekTo(long positionMillis) {
        this.positionMillis = Math.max(0, positionMillis);
    }

    @Override
    public void release() {
        listeners.clear();
        mediaSource = null;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setMediaSource(ProgressiveMediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    /** Nothing to load, so no state change follows. */
    public void prepare() {
    }
}
