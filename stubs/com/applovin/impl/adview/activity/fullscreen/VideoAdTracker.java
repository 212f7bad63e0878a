/* Stand-in for the SDK's per-ad video tracker: counts starts, clicks, buffering and skips, and logs them. */
package com.applovin.impl.adview.activity.fullscreen;

import com.applovin.impl.sdk.SessionLogger;

public class VideoAdTracker {

    private final SessionLogger logger;
    private int skipCount;
    private int clickCount;
    private int bufferingCount;
    private int startType = -1;

    public VideoAdTracker(SessionLogger logger) {
        this.logger = logger;
    }

    public void trackSkip() {
        skipCount++;
        if (logger != null) logger.debug("VideoAdTracker", "Video skipped");
    }

    /** Records the start; the argument is 1 for a streamed video, 0 for a cached one. */
    public void trackVideoStart(int streamed) {
        startType = streamed;
        if (logger != null) logger.debug("VideoAdTracker", "Video started, streamed: " + streamed);
    }

    public void trackVideoClick() {
        clickCount++;
    }

    public void trackBuffering() {
        bufferingCount++;
    }

    public int getSkipCount() {
        return skipCount;
    }
}
