/* Stand-in for the VAST companion ad: its click trackers and event trackers. */
package ads.vast.model;

import ads.video.vast.model.VastTracker;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class CompanionAd {

    private final Set<VastTracker> clickTrackers;
    private final Map<String, Set<VastTracker>> eventTrackers;

    public CompanionAd(Set<VastTracker> clickTrackers, Map<String, Set<VastTracker>> eventTrackers) {
        this.clickTrackers = clickTrackers != null ? clickTrackers : Collections.<VastTracker>emptySet();
        this.eventTrackers = eventTrackers != null ? eventTrackers : Collections.<String, Set<VastTracker>>emptyMap();
    }

    public Set<VastTracker> getClickTrackers() {
        return clickTrackers;
    }

    public Map<String, Set<VastTracker>> getEventTrackers() {
        return eventTrackers;
    }
}
