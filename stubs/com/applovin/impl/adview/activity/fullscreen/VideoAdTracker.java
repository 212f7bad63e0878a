/* Stand-in for the SDK's per-ad video tracker: logs skips and starts, keeps no counts. */
package com.applovin.impl.adview.activity.fullscreen;

import com.applovin.impl.sdk.SessionLogger;

public class VideoAdTracker {

    private final SessionLogger logger;

    public VideoAdTracker(SessionLogger logger) {
        this.logger = logger;
    }

    public void trackSkip() {
        if (logger != null) logger.debug("VideoAdTracker", "Video skipped");
    }

    /** Logs the start; the argument is 1 for a streamed video, 0 for a cached one. */
    public void trackVideoStart(int streamed) {
        if (logger != null) logger.debug("VideoAdTracker", "Video started, streamed: " + streamed);
    }

    public void trackVideoClick() {
    }

    public void trackBuffering() {
    }
}
