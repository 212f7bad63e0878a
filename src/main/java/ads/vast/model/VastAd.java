/*
 * Represents one parsed VAST video ad: final fields hold the creative parts that the nested
 * Builder assembles, and a JSON ad object inherited from the base class carries runtime flags and
 * URLs read through getBooleanFromAdObject and getStringFromAdObject. The playable video URL is
 * chosen once in the constructor by asking the video creative for a media file under the cache
 * policy stored in SDK settings. Tracker lookups dispatch on TrackerType: impression and error
 * sets come straight from the builder, click sets come from the creative or companion, and event
 * trackers are gathered by matching event names. Writes to the shared ad object, and the postback
 * read, are guarded by adObjectLock.
 */
package ads.vast.model;

import android.net.Uri;

import ads.video.vast.model.VastTracker;

import com.applovin.impl.sdk.ad.BaseDirectAd;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * A VAST-powered video ad.
 *
 */
public class VastAd extends BaseDirectAd {

    /**
     * Title and description are used within this class only by equals, hashCode and toString.
     */
    private final String title;
    private final String adDescription;
    private final SystemInfo systemInfo;
    private final VideoCreative videoCreative;
    private final CompanionAd companionAd;
    /**
     * Kept as the builder's reference and returned as is by getTrackersForEvents, so it is null if
     * setImpressionTrackers was never called.
     */
    private final Set<VastTracker> impressionTrackers;
    private final Set<VastTracker> errorTrackers;
    /**
     * Snapshot of the playback URI taken at construction; getPlaybackUri() recomputes it on each
     * call, so the two can differ if the stored cache policy changes later.
     */
    private final String videoUri;
    /**
     * Zero when the builder's setCreatedAtMillis was never called.
     */
    private final long createdAtMillis;

    private VastAd(Builder builder) {
        // The null checks on adObject, fullResponse and sdk live only in their builder setters, so
        // callers must call those setters before build().
        super(builder.adObject, builder.fullResponse, builder.baseAd, builder.sdk);

        title = builder.title;
        systemInfo = builder.systemInfo;
        adDescription = builder.adDescription;
        videoCreative = builder.videoCreative;
        companionAd = builder.companionAd;
        impressionTrackers = builder.impressionTrackers;
        errorTrackers = builder.errorTrackers;
        // Must run after videoCreative is assigned and after super() has set sdk, because choosing
        // the file reads both the creative and the cache-policy setting.
        Uri videoUri = getPlaybackUri();
        // Stores an empty string instead of null when no media file is chosen, so getVideoUrl() never
        // returns null.
        this.videoUri = videoUri != null ? videoUri.toString() : "";
        this.createdAtMillis = builder.createdAtMillis;
    }

    @Override
    public String getVideoUrl() {
        return videoUri;
    }

    @Override
    public Uri getPlaybackUri() {
        // Null when there is no video creative or when the creative returns no file for the
        // current policy.
        MediaFile file = getVideoFile();
        if (file != null) {
            return file.getUri();
        }

        return null;
    }

    @Override
    public Uri getVideoClickDestinationUri() {
        return getVideoUri();
    }

    @Override
    public void OooOooo() {

    }

    /**
     * String.replace substitutes every {CLCODE} token, e.g. "...?c={CLCODE}" with click code "abc"
     * becomes "...?c=abc"; the result is null when vimp_url is absent.
     */
    private String getImpressionUrl() {
        String impressionUrl = getStringFromAdObject("vimp_url", null);

        if (impressionUrl != null) {
            return impressionUrl.replace("{CLCODE}", getClCode());
        }

        return null;
    }

    @Override
    public List<com.applovin.impl.sdk.Postback> getImpressionPostbacks() {
        synchronized (adObjectLock) {
            // Replaces the {SOC} placeholder in the postback URLs with the current value of
            // isInteractionEnabled().
            Map<String, String> phWithValuesToSubstitute = CollectionUtils.map("{SOC}", String.valueOf(isInteractionEnabled()));
            // Passes both the vimp_urls list in the ad object and the single impression URL, along
            // with headers and the WebView flag; holding adObjectLock keeps setHtmlTemplate and
            // clearStreamingFlag from changing the object mid-read.
            return Utils.getPostbacks("vimp_urls", adObject, getClCode(), phWithValuesToSubstitute, getImpressionUrl(), getPostbackHeaders(), shouldFirePostbacksFromWebView(), sdk);
        }
    }

    @Override
    public boolean isVideoStream() {
        return getBooleanFromAdObject("vast_is_streaming", Boolean.FALSE);
    }

    /**
     * @return The current cache policy for this ad.
     */
    private VideoCreative.CachePolicy getCachePolicy() {
        // The setting holds the ordinal of the cache policy
        VideoCreative.CachePolicy[] values = VideoCreative.CachePolicy.values();
        // Read on every call, so a settings change affects getVideoFile() and getPlaybackUri()
        // immediately.
        final int cachePolicyOrdinal = sdk.getStoredSettingValue(com.applovin.impl.sdk.setting.SettingKeys.VAST_CACHE_POLICY).intValue();
        // An out-of-range ordinal would throw ArrayIndexOutOfBoundsException; with N enum values,
        // a stored -1 or N maps to UNSPECIFIED instead.
        if (cachePolicyOrdinal < 0 || cachePolicyOrdinal >= values.length) {
            return VideoCreative.CachePolicy.UNSPECIFIED;
        }
        return values[cachePolicyOrdinal];
    }

    public String getHtmlTemplate() {
        // Returns an empty string, not null, when no template is stored.
        return getStringFromAdObject("html_template", "");
    }

    public void setHtmlTemplate(String htmlTemplate) {
        synchronized (adObjectLock) {
            // Takes the same lock as getImpressionPostbacks and clearStreamingFlag.
            JsonUtils.putString(adObject, "html_template", htmlTemplate);
        }
    }

    public Uri getHtmlTemplateUrl() {
        String templateUrl = getStringFromAdObject("html_template_url", null);
        // Absent or invalid strings, as judged by StringUtils.isValidString, give null rather than
        // an empty Uri.
        if (StringUtils.isValidString(templateUrl)) {
            return Uri.parse(templateUrl);
        }

        return null;
    }

    @Override
    public boolean hasVideoUrl() {
        if (videoCreative == null) {
            return false;
        }
        // Checks only that the media file list is non-empty; unlike getVideoFile() it doesn't
        // consult the cache policy.
        List<MediaFile> mediaFiles = videoCreative.getMediaFiles();
        return mediaFiles != null && mediaFiles.size() > 0;
    }

    public boolean shouldCacheCompanionAd() {
        // Defaults to caching when the key is absent, as does shouldCacheVideo.
        return getBooleanFromAdObject("cache_companion_ad", Boolean.TRUE);
    }

    public boolean shouldCacheVideo() {
        return getBooleanFromAdObject("cache_video", Boolean.TRUE);
    }

    // //////////////////////////
    // VAST SPECIFIC ACCESSORS  //
    // //////////////////////////
    public enum TrackerType {
        /**
         * IMPRESSION and ERROR map to the builder-supplied sets, the two click types ignore the
         * event names, and VIDEO and COMPANION are resolved per event.
         */
        IMPRESSION,
        VIDEO_CLICK,
        COMPANION_CLICK,
        VIDEO,
        COMPANION,
        ERROR
    }

    /**
     * Besides naming which asset is cached first, also selects whether collectTrackers reads the
     * video creative's or the companion's event map.
     */
    public enum CachingOperation {
        COMPANION_AD,
        VIDEO
    }

    public CachingOperation getCachingOperation() {
        // An absent key gives COMPANION_AD; any other stored value, compared case-insensitively,
        // e.g. "companion_ad", also gives COMPANION_AD, while "video" or an unknown string gives
        // VIDEO.
        final String cachePrecedence = getStringFromAdObject("vast_first_caching_operation", CachingOperation.COMPANION_AD.name());
        return CachingOperation.COMPANION_AD.name().equalsIgnoreCase(cachePrecedence)
                ? CachingOperation.COMPANION_AD
                : CachingOperation.VIDEO;
    }

    public MediaFile getVideoFile() {
        // Leaves the choice among media files to the creative, using the policy read from settings
        // at call time.
        return videoCreative != null ? videoCreative.getMediaFile(getCachePolicy()) : null;
    }

    public Uri getVideoUri() {
        // Returns the creative's click-through destination rather than a media file;
        // getVideoClickDestinationUri and isVideoClickable depend on it.
        return videoCreative != null ? videoCreative.getClickDestinationUri() : null;
    }

    public CompanionAd getCompanionAd() {
        return companionAd;
    }

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public VideoCreative getVideoCreative() {
        return videoCreative;
    }

    public void clearStreamingFlag() {
        synchronized (adObjectLock) {
            // Removing the key makes isVideoStream() fall back to its default of false.
            adObject.remove("vast_is_streaming");
        }
    }

    public Set<VastTracker> getTrackers(TrackerType type, String event) {
        // Wraps the single event in an array so both entry points share one dispatch.
        return getTrackersForEvents(type, new String[]{event});
    }

    /**
     * Returns the stored sets themselves for IMPRESSION and ERROR, not copies, and the creative's
     * own sets for the click types.
     */
    public Set<VastTracker> getTrackersForEvents(TrackerType type, String[] events) {
        sdk.getLogger().info("VastAd", "Retrieving trackers of type '" + type + "' and " +
                "events '" + Arrays.toString(events) + "'...");

        if (type == TrackerType.IMPRESSION) {
            return impressionTrackers;
        } else if (type == TrackerType.VIDEO_CLICK) {
            return getVideoClickTrackers();
        } else if (type == TrackerType.COMPANION_CLICK) {
            return getCompanionClickTrackers();
        } else if (type == TrackerType.VIDEO) {
            return collectTrackers(CachingOperation.VIDEO, events);
        } else if (type == TrackerType.COMPANION) {
            return collectTrackers(CachingOperation.COMPANION_AD, events);
        } else if (type == TrackerType.ERROR) {
            return errorTrackers;
        } else {
            // Reached only for a null type, since every TrackerType constant has a branch above.
            sdk.getLogger().debug("VastAd", "Failed to retrieve trackers of invalid type '" + type + "' and events '" + Arrays.toString(events) + "'");

            return Collections.emptySet();
        }
    }

    private Set<VastTracker> getVideoClickTrackers() {
        // Empty set when there is no video creative, so callers can iterate without a null check;
        // getCompanionClickTrackers follows the same rule for the companion.
        return videoCreative != null ? videoCreative.getClickTrackers() : Collections.<VastTracker>emptySet();
    }

    private Set<VastTracker> getCompanionClickTrackers() {
        return companionAd != null ? companionAd.getClickTrackers() : Collections.<VastTracker>emptySet();
    }

    private Set<VastTracker> collectTrackers(CachingOperation operation, String[] events) {
        // no events
        if (events == null || events.length <= 0) {
            return Collections.emptySet();
        }

        // Stays null when the chosen part is absent, which leads to an empty result below.
        Map<String, Set<VastTracker>> events2Trackers = null;

        // Collect events
        if (operation == CachingOperation.VIDEO && videoCreative != null) {
            events2Trackers = videoCreative.getEventTrackers();
        } else if (operation == CachingOperation.COMPANION_AD && companionAd != null) {
            events2Trackers = companionAd.getEventTrackers();
        }

        final Set<VastTracker> collectedTrackers = new HashSet<>();

        // Match events
        if (events2Trackers != null && !events2Trackers.isEmpty()) {
            for (String event : events) {
                // Event names are matched exactly and each matching set is merged; trackers equal
                // under VastTracker.equals collapse, e.g. events {start, firstQuartile} mapping to
                // {A,B} and {B,C} yield {A,B,C}.
                if (events2Trackers.containsKey(event)) {
                    collectedTrackers.addAll(events2Trackers.get(event));
                }
            }
        }

        // Return an unmodifiable Set so callers can't change the collected trackers
        return Collections.unmodifiableSet(collectedTrackers);
    }

    public boolean shouldFireClickTrackersOnHtmlClicks() {
        // Defaults to false when the key is absent.
        return getBooleanFromAdObject("vast_fire_click_trackers_on_html_clicks", Boolean.FALSE);
    }

    public boolean shouldLoadImmediately() {
        // Defaults to true when the key is absent.
        return getBooleanFromAdObject("vast_immediate_ad_load", Boolean.TRUE);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean isVideoClickable() {
        // Requires both the video_clickable flag, default false, and a non-null click destination
        // from the creative.
        return getBooleanFromAdObject("video_clickable", false) && getVideoUri() != null;
    }

    /**
     * Adds the creative parts to base-class equality; createdAtMillis and videoUri are left out,
     * so ads that differ only in those compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof VastAd)) return false;

        if (!super.equals(o)) return false;

        VastAd vastAd = (VastAd) o;

        if (title != null ? !title.equals(vastAd.title) : vastAd.title != null)
            return false;
        if (adDescription != null ? !adDescription.equals(vastAd.adDescription) : vastAd.adDescription != null)
            return false;
        if (systemInfo != null ? !systemInfo.equals(vastAd.systemInfo) : vastAd.systemInfo != null)
            return false;
        if (videoCreative != null ? !videoCreative.equals(vastAd.videoCreative) : vastAd.videoCreative != null)
            return false;
        if (companionAd != null ? !companionAd.equals(vastAd.companionAd) : vastAd.companionAd != null)
            return false;
        if (impressionTrackers != null ? !impressionTrackers.equals(vastAd.impressionTrackers) : vastAd.impressionTrackers != null)
            return false;
        return errorTrackers != null ? errorTrackers.equals(vastAd.errorTrackers) : vastAd.errorTrackers == null;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals with the multiplier 31, so ads that compare equal also
        // hash alike.
        int result = super.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (adDescription != null ? adDescription.hashCode() : 0);
        result = 31 * result + (systemInfo != null ? systemInfo.hashCode() : 0);
        result = 31 * result + (videoCreative != null ? videoCreative.hashCode() : 0);
        result = 31 * result + (companionAd != null ? companionAd.hashCode() : 0);
        result = 31 * result + (impressionTrackers != null ? impressionTrackers.hashCode() : 0);
        result = 31 * result + (errorTrackers != null ? errorTrackers.hashCode() : 0);
        return result;
    }

    @Override
    public JSONObject getOriginalFullResponse() {
        // Returns the fullResponse field held by the base class directly.
        return fullResponse;
    }

    @Override
    public long getCreatedAtMillis() {
        return createdAtMillis;
    }

    @Override
    public String toString() {
        // Lists only this class's creative parts; base-class state and createdAtMillis are not
        // included.
        return new StringBuilder("VastAd{")
                .append("title='").append(title).append('\'')
                .append(", adDescription='").append(adDescription).append('\'')
                .append(", systemInfo=").append(systemInfo)
                .append(", videoCreative=").append(videoCreative)
                .append(", companionAd=").append(companionAd)
                .append(", impressionTrackers=").append(impressionTrackers)
                .append(", errorTrackers=").append(errorTrackers)
                .append('}')
                .toString();
    }

    /**
     * Setters return the builder for chaining; calling build() again yields a new ad that shares
     * the same part objects and tracker sets.
     */
    public static class Builder {

        private String title;
        private String adDescription;
        private JSONObject adObject;
        private JSONObject fullResponse;
        private SystemInfo systemInfo;
        private VideoCreative videoCreative;
        private CompanionAd companionAd;
        private com.applovin.impl.sdk.ad.AdFormat baseAd;

        private CoreSdk sdk;

        private Set<VastTracker> impressionTrackers;
        private Set<VastTracker> errorTrackers;

        private long createdAtMillis;

        /**
         * Private so instances come only from VastAd.builder().
         */
        private Builder() {

        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setAdDescription(String adDescription) {
            this.adDescription = adDescription;
            return this;
        }

        public Builder setSystemInfo(SystemInfo systemInfo) {
            this.systemInfo = systemInfo;
            return this;
        }

        public Builder setAdObject(JSONObject adObject) {
            // Rejects null here so a missing ad object fails at setup rather than later inside the
            // base class.
            if (adObject == null) {
                throw new IllegalArgumentException("No ad object specified.");
            }
            this.adObject = adObject;
            return this;
        }

        public Builder setFullResponse(JSONObject fullResponse) {
            if (fullResponse == null) {
                throw new IllegalArgumentException("No full ad response specified.");
            }

            this.fullResponse = fullResponse;
            return this;
        }

        public Builder setSdk(CoreSdk sdk) {
            if (sdk == null) {
                throw new IllegalArgumentException("No sdk specified.");
            }

            this.sdk = sdk;
            return this;
        }

        public Builder setVideoCreative(VideoCreative videoCreative) {
            this.videoCreative = videoCreative;
            return this;
        }

        public Builder setCompanionAd(CompanionAd companionAd) {
            this.companionAd = companionAd;
            return this;
        }

        public Builder setImpressionTrackers(Set<VastTracker> impressionTrackers) {
            this.impressionTrackers = impressionTrackers;
            return this;
        }

        public Builder setErrorTrackers(Set<VastTracker> errorTrackers) {
            this.errorTrackers = errorTrackers;
            return this;
        }

        public Builder setBaseAd(com.applovin.impl.sdk.ad.AdFormat ad) {
            this.baseAd = ad;
            return this;
        }

        public Builder setCreatedAtMillis(long createdAtMillis) {
            this.createdAtMillis = createdAtMillis;
            return this;
        }

        public VastAd build() {
            return new VastAd(this);
        }
    }
}
