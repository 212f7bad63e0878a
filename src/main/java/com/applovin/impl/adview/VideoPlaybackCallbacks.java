/*
 * Callbacks for video playback start, pause, end and progress, and for duration in seconds.
 */
package com.applovin.impl.adview;

public interface VideoPlaybackCallbacks {

    void onPlaybackProgress(double progress);

    void onPlaybackStarted();

    void onPlaybackEnded();

    void onPlaybackPaused();

    void onPlaybackDuration(double seconds);
}
