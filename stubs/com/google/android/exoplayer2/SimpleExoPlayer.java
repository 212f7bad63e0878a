/* Stand-in for the video-player library's player: loads nothing and plays nothing; keeps only its listeners, told of the playing state, and the seek position. */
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
    private long positionMillis;

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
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

    /** Null: nothing is loaded, so nothing fails. */
    public ExoPlaybackException getPlayerError() {
        return null;
    }

    @Override
    public void release() {
        listeners.clear();
    }

    public void setVolume(float volume) {
    }

    public void setMediaSource(ProgressiveMediaSource mediaSource) {
    }

    /** Nothing to load, so no state change follows. */
    public void prepare() {
    }
}
