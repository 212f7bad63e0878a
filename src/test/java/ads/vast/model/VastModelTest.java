/*
 * Checks the VAST ad model built through VastAd.builder. setUp runs before each test and gives it
 * a newly initialized sdk and new media files and trackers. creative() and builder() put these
 * together into ads, and a test can add more to the builder before build(). The tests cover how
 * the video file is picked from the cache-policy setting, tracker lookup by type and event,
 * click-code and SOC substitution in impression URLs, the first caching operation read from the ad
 * JSON, and whether the video is clickable.
 */
package ads.vast.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import ads.video.vast.model.VastTracker;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.Postback;
import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.sdk.AppLovinSdkSettings;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VastModelTest {

    private static final String KEY = "k".repeat(86);

    private CoreSdk sdk;
    private MediaFile small;
    private MediaFile large;
    private VastTracker start;
    private VastTracker midpoint;
    private VastTracker click;

    @Before
    public void setUp() {
        // A new CoreSdk per test means a cache-policy value written in one test never reaches
        // another.
        sdk = new CoreSdk();
        sdk.initialize(KEY, new AppLovinSdkSettings(), RuntimeEnvironment.getApplication());
        // large comes first in the creative's list and is also the bigger file, so the
        // out-of-range check below cannot tell a "first in the list" fallback from a "largest
        // file" fallback.
        large = new MediaFile(Uri.parse("https://cdn.test/large.mp4"), 1920, 1080);
        small = new MediaFile(Uri.parse("https://cdn.test/small.mp4"), 640, 360);
        start = new VastTracker("start", "https://t.test/start", 0, 0);
        midpoint = new VastTracker("midpoint", "https://t.test/mid", 0, 50);
        click = new VastTracker("click", "https://t.test/click", 0, 0);
    }

    private VideoCreative creative() {
        // The "midpoint" event's set also holds start, so start can be reached through two events;
        // the duplicate check in the tracker test relies on this.
        Map<String, Set<VastTracker>> events = new HashMap<>();
        events.put("start", Collections.singleton(start));
        events.put("midpoint", new HashSet<>(Arrays.asList(midpoint, start)));
        return new VideoCreative(Arrays.asList(large, small), Uri.parse("https://click.test/landing"), 5,
                Collections.singleton(click), events);
    }

    /**
     * Sets the ad object, an empty full response and the sdk; callers chain a creative or trackers
     * onto the result before build().
     */
    private VastAd.Builder builder(JSONObject adObject) {
        return VastAd.builder().setAdObject(adObject).setFullResponse(new JSONObject()).setSdk(sdk);
    }

    @Test
    public void mediaFileFollowsTheStoredCachePolicyAndFallsBackWhenItIsOutOfRange() {
        VastAd ad = builder(new JSONObject()).setVideoCreative(creative()).build();

        // The ad was built before this setting was written, yet the next line sees it, so the
        // policy is read each time the file is asked for, not fixed at build time.
        sdk.getSettingsManager().setValue(SettingKeys.VAST_CACHE_POLICY, VideoCreative.CachePolicy.LOW.ordinal());
        assertSame(small, ad.getVideoFile());
        assertEquals(small.getUri(), ad.getPlaybackUri());

        // The two probes sit just outside each end of the valid ordinals: one below 0, and one
        // equal to the number of policies.
        for (int outOfRange : new int[]{-1, VideoCreative.CachePolicy.values().length}) {
            sdk.getSettingsManager().setValue(SettingKeys.VAST_CACHE_POLICY, outOfRange);
            assertEquals(large.getUri(), ad.getVideoFile().getUri());
        }

        // The video URI string is fixed when the ad is built; without a creative it is "", not null.
        VastAd noVideo = builder(new JSONObject()).build();
        assertEquals("", noVideo.getVideoUrl());
        assertNull(noVideo.getVideoFile());
        // With a creative the stored URL is non-empty; the empty string from a build without a
        // creative counts as having no video URL.
        assertTrue(ad.hasVideoUrl() && !noVideo.hasVideoUrl());
    }

    @Test
    public void trackerLookupCollectsEventTrackersOnceAndPassesBuilderSetsThrough() {
        Set<VastTracker> impressions = new HashSet<>(Collections.singleton(new VastTracker("impression", "https://t.test/imp", 0, 0)));
        VastAd ad = builder(new JSONObject()).setVideoCreative(creative()).setImpressionTrackers(impressions).build();

        // Quartile events in playback order: "start" is shared by two events but returned once;
        // events without trackers are skipped.
        Set<VastTracker> quartiles = ad.getTrackersForEvents(VastAd.TrackerType.VIDEO, VastTrackingEvents.eventNames);
        // start reached through both "start" and "midpoint" appears once, because the result is a
        // set of equal trackers.
        assertEquals(new HashSet<>(Arrays.asList(start, midpoint)), quartiles);
        try {
            quartiles.add(click);
            fail("collected trackers must not be modifiable");
        } catch (UnsupportedOperationException expected) {
            // expected
        }
        // An empty event list gives an empty set, not null.
        assertTrue(ad.getTrackersForEvents(VastAd.TrackerType.VIDEO, new String[0]).isEmpty());
        assertTrue(ad.getTrackers(VastAd.TrackerType.COMPANION, "start").isEmpty());

        // Click lookups ignore the event name, so null is passed.
        assertEquals(Collections.singleton(click), ad.getTrackers(VastAd.TrackerType.VIDEO_CLICK, null));
        assertTrue(ad.getTrackers(VastAd.TrackerType.COMPANION_CLICK, null).isEmpty());
        // IMPRESSION returns the very set given to the builder, so later changes to that set show
        // through the ad.
        assertSame(impressions, ad.getTrackers(VastAd.TrackerType.IMPRESSION, null));
        // ERROR with nothing set gives null, while the other types above give an empty set, so
        // callers must null-check ERROR.
        assertNull(ad.getTrackers(VastAd.TrackerType.ERROR, null));
    }

    @Test
    public void impressionUrlsGetEveryClickCodeAndTheSocFlag() throws Exception {
        // {CLCODE} appears twice in vimp_url and both copies are replaced; {SOC} in the list URL
        // becomes isInteractionEnabled() as text.
        JSONObject adObject = new JSONObject()
                .put("clcode", "c42")
                .put("vimp_url", "https://imp.test/{CLCODE}/again/{CLCODE}")
                .put("vimp_urls", new JSONArray().put("https://list.test/?cl={CLCODE}&soc={SOC}"));
        VastAd ad = builder(adObject).build();

        List<Postback> postbacks = ad.getImpressionPostbacks();
        String soc = String.valueOf(ad.isInteractionEnabled());
        // The URLs from the vimp_urls list come first in the postback list, and the single
        // vimp_url comes after them.
        assertEquals(Arrays.asList("https://list.test/?cl=c42&soc=" + soc, "https://imp.test/c42/again/c42"),
                Arrays.asList(postbacks.get(0).getUrl(), postbacks.get(1).getUrl()));
    }

    @Test
    public void cachingOrderAndClickabilityReadTheAdFlags() throws Exception {
        // A missing key gives COMPANION_AD, "companion_ad" gives the same, and an unrecognized
        // value such as "xyz" gives VIDEO.
        assertEquals(VastAd.CachingOperation.COMPANION_AD, builder(new JSONObject()).build().getCachingOperation());
        assertEquals(VastAd.CachingOperation.COMPANION_AD,
                builder(new JSONObject().put("vast_first_caching_operation", "companion_ad")).build().getCachingOperation());
        assertEquals(VastAd.CachingOperation.VIDEO,
                builder(new JSONObject().put("vast_first_caching_operation", "xyz")).build().getCachingOperation());

        JSONObject clickable = new JSONObject().put("video_clickable", true);
        assertTrue(builder(clickable).setVideoCreative(creative()).build().isVideoClickable());
        // video_clickable alone is not enough; the ad must also have a video creative.
        assertTrue(!builder(clickable).build().isVideoClickable());
    }
}
