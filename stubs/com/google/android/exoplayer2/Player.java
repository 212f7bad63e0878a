/* Stand-in for the video-player library's player interface: the members the ad presenter calls. */
package com.google.android.exoplayer2;

public interface Player {
    int REPEAT_MODE_OFF = 0;

    /** Player events; the one callback has a no-op default. */
    interface EventListener {
        default void onIsPlayingChanged(boolean isPlaying) {
        }
    }

    void addListener(EventListener listener);

    void setRepeatMode(int repeatMode);

    void setPlayWhenReady(boolean playWhenReady);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void seekTo(long positionMillis);

    void release();
}
