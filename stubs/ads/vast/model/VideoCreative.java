/* Stand-in for the VAST linear creative: media files, click destination, skip offset and trackers. */
package ads.vast.model;

import android.net.Uri;

import ads.video.vast.model.VastTracker;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoCreative {

    /** How the media file is picked: first listed, smallest (cheapest to cache) or largest. */
    public enum CachePolicy {
        UNSPECIFIED,
        LOW,
        HIGH
    }

    private final List<MediaFile> mediaFiles;
    private final Uri clickDestinationUri;
    private final int skipOffsetSeconds;
    private final Set<VastTracker> clickTrackers;
    private final Map<String, Set<VastTracker>> eventTrackers;

    public VideoCreative(List<MediaFile> mediaFiles, Uri clickDestinationUri, int skipOffsetSeconds,
                         Set<VastTracker> clickTrackers, Map<String, Set<VastTracker>> eventTrackers) {
        this.mediaFiles = mediaFiles != null ? mediaFiles : Collections.<MediaFile>emptyList();
        this.clickDestinationUri = clickDestinationUri;
        this.skipOffsetSeconds = skipOffsetSeconds;
        this.clickTrackers = clickTrackers != null ? clickTrackers : Collections.<VastTracker>emptySet();
        this.eventTrackers = eventTrackers != null ? eventTrackers : Collections.<String, Set<VastTracker>>emptyMap();
    }

    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public MediaFile getMediaFile(CachePolicy policy) {
        if (mediaFiles.isEmpty()) {
            return null;
        }
        MediaFile chosen = mediaFiles.get(0);
        if (policy == CachePolicy.LOW || policy == CachePolicy.HIGH) {
            for (MediaFile file : mediaFiles) {
                long area = (long) file.getWidth() * file.getHeight();
                long chosenArea = (long) chosen.getWidth() * chosen.getHeight();
                if (policy == CachePolicy.LOW ? area < chosenArea : area > chosenArea) {
                    chosen = file;
                }
            }
        }
        return chosen;
    }

    public Uri getClickDestinationUri() {
        return clickDestinationUri;
    }

    public int getSkipOffsetSeconds() {
        return skipOffsetSeconds;
    }

    public Set<VastTracker> getClickTrackers() {
        return clickTrackers;
    }

    public Map<String, Set<VastTracker>> getEventTrackers() {
        return eventTrackers;
    }
}
