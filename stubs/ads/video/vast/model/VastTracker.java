/* Stand-in for a VAST tracking URL: the event it belongs to and when in the video it fires. */
package ads.video.vast.model;

import java.util.Objects;

public class VastTracker {

    private final String event;
    private final String uri;
    private final long offsetSeconds;
    private final int offsetPercent;

    /** A tracker with neither offset fires at once; a set offset fires once playback passes it. */
    public VastTracker(String event, String uri, long offsetSeconds, int offsetPercent) {
        this.event = event;
        this.uri = uri;
        this.offsetSeconds = offsetSeconds;
        this.offsetPercent = offsetPercent;
    }

    public String getUri() {
        return uri;
    }

    public boolean shouldFire(long playheadSeconds, int percentViewed) {
        if (offsetSeconds > 0) {
            return playheadSeconds >= offsetSeconds;
        }
        if (offsetPercent > 0) {
            return percentViewed >= offsetPercent;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VastTracker)) return false;
        VastTracker other = (VastTracker) o;
        return offsetSeconds == other.offsetSeconds && offsetPercent == other.offsetPercent
                && Objects.equals(event, other.event) && Objects.equals(uri, other.uri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(event, uri, offsetSeconds, offsetPercent);
    }
}
