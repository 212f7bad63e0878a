package com.applovin.impl.adview.activity.OooO0O0;

import android.graphics.PointF;
import android.net.Uri;

import ads.vast.model.MediaFile;
import ads.video.vast.model.TrackingReason;
import ads.vast.model.VastAd;
import ads.video.vast.model.VastTracker;
import ads.vast.model.VastTrackingEvents;
import ads.video.vast.model.VastUtils;
import ads.vast.model.VideoCreative;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.sdk.OooOo0;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Same VAST tracking as OooO0OO_2, built on OooOO0, with an engagement delay that also considers
 * the skip offset.
 */
public class OooO0o_2 extends OooOO0 {

    // Video progress trackers that have not fired yet
    private final Set<VastTracker> OoooOo0 = new HashSet<>();
    private final VastAd OoooOOo;

    public OooO0o_2(com.applovin.impl.sdk.OooO00o.OooOO0O ad, AppLovinFullscreenActivity activity, OooOo0 sdk, AppLovinAdClickListener adClickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        super(ad, activity, sdk, adClickListener, displayListener, videoPlaybackListener);

        // The ad must be a VastAd; any other type fails here with ClassCastException.
        OoooOOo = (VastAd) ad;

        // Progress trackers are collected once and removed as they fire, so each fires at most
        // once from the periodic check.
        OoooOo0.addAll(OoooOOo.getTrackersForEvents(VastAd.TrackerType.VIDEO, VastTrackingEvents.eventNames));

        // Impression and creativeView trackers fire at construction, before the ad is shown.
        Ooooooo(VastAd.TrackerType.IMPRESSION);
        ooOO(VastAd.TrackerType.VIDEO, "creativeView");
    }

    // Fires the remaining video progress trackers once the video has completed
    private void Oooooo0() {
        // Catches up progress trackers whose offsets the periodic check never reached before
        // completion.
        if (OoooOoO() && !OoooOo0.isEmpty()) {
            OooO0o0.OooOO0O("InterActivityV2", "Firing " + OoooOo0.size() + " un-fired video progress trackers when video was completed.");
            o00Ooo(OoooOo0);
        }
    }

    // Fires the trackers of the given type with no label and no reason
    private void Ooooooo(VastAd.TrackerType tracker) {
        o0OoOo0(tracker, TrackingReason.UNSPECIFIED);
    }

    // Fires the trackers of the given type with no label
    private void o0OoOo0(VastAd.TrackerType tracker, TrackingReason reason) {
        o00O0O(tracker, "", reason);
    }

    // Fires the trackers of the given type and label with no reason
    private void ooOO(VastAd.TrackerType tracker, String label) {
        o00O0O(tracker, label, TrackingReason.UNSPECIFIED);
    }

    private void o00O0O(VastAd.TrackerType tracker, String label, TrackingReason reason) {
        o00o0O(OoooOOo.getTrackers(tracker, label), reason);
    }

    private void o00Ooo(Set<VastTracker> trackers) {
        o00o0O(trackers, TrackingReason.UNSPECIFIED);
    }

    // Fires the given trackers with the current playhead position and media URL
    private void o00o0O(Set<VastTracker> trackers, TrackingReason reason) {
        if (trackers == null || trackers.isEmpty()) return;

        long playheadMillis = OooOoo.getCurrentPosition();

        // toSeconds truncates, so 4999 ms is sent as 4 s.
        long playheadSeconds = TimeUnit.MILLISECONDS.toSeconds(playheadMillis);

        MediaFile mediaFile = OoooOOo.getVideoFile();
        Uri mediaUrl = mediaFile != null ? mediaFile.getUri() : null;

        OooO0o0.OooO0oO("InterActivityV2", "Firing " + trackers.size() + " tracker(s): " + trackers);

        VastUtils.fireTrackers(trackers, playheadSeconds, mediaUrl, reason, OooO0Oo);
    }

    @Override
    public void OooOOo() {
        super.OooOOo();

        Oooo0o0.OooO0o0("PROGRESS_TRACKING", OooO0Oo.OooOoo0(com.applovin.impl.sdk.OooO0Oo.OooO0O0_2.o00OO0O).longValue(), new com.applovin.impl.adview.OooOO0.OooO0O0_2() {
            @Override
            public void a() {
                long timeLeft = OooO0o_2.this.OooOoo.getDuration() - OooO0o_2.this.OooOoo.getCurrentPosition();
                // With Oooo0oo at 30000, a 30000 ms duration and position 12500, timeLeft is 17500
                // and the playhead is 12 s.
                long playheadSeconds = TimeUnit.MILLISECONDS.toSeconds(OooO0o_2.this.Oooo0oo - timeLeft);

                Set<VastTracker> trackers = new HashSet<>();

                // Iterates over a copy because removing from the live set while iterating would
                // throw ConcurrentModificationException.
                for (VastTracker tracker : new HashSet<>(OooO0o_2.this.OoooOo0)) {
                    if (tracker.shouldFire(playheadSeconds, OooO0o_2.this.OooooOo())) {
                        trackers.add(tracker);
                        OooO0o_2.this.OoooOo0.remove(tracker);
                    }
                }

                OooO0o_2.this.o00Ooo(trackers);
            }

            @Override
            public boolean b() {
                // The check keeps running only while OoooO0 is false.
                return !OooO0o_2.this.OoooO0;
            }
        });
    }

    @Override
    public void OooOOoo() {
        super.OooOOoo();

        // Once OoooO0 is set, pause and resume fire the companion trackers instead of the video
        // ones.
        ooOO((OoooO0 ? VastAd.TrackerType.COMPANION : VastAd.TrackerType.VIDEO), "resume");
    }

    @Override
    public void OooOo0() {
        // Both close sets fire before super.OooOo0() tears down the ad.
        ooOO(VastAd.TrackerType.VIDEO, "close");
        ooOO(VastAd.TrackerType.COMPANION, "close");
        super.OooOo0();
    }

    @Override
    public void OooOo00() {
        super.OooOo00();

        ooOO((OoooO0 ? VastAd.TrackerType.COMPANION : VastAd.TrackerType.VIDEO), "pause");
    }

    @Override
    public void Oooo0O0(PointF lastPoint) {
        Ooooooo(VastAd.TrackerType.VIDEO_CLICK);
        super.Oooo0O0(lastPoint);
    }

    @Override
    public void OoooO00(String message) {
        o0OoOo0(VastAd.TrackerType.ERROR, TrackingReason.MEDIA_FILE_ERROR);
        super.OoooO00(message);
    }

    // Schedules the engagement timer from the reward duration, or from the skip offset or video duration
    @Override
    protected void Ooooo00() {
        long delayMillis = 0;
        // With both OoooOOo() and OoooOo0() negative, no timer is scheduled at all.
        if (OoooOOo.OoooOOo() >= 0 || OoooOOo.OoooOo0() >= 0) {
            if (OoooOOo.OoooOOo() >= 0) {
                // A non-negative OoooOOo() is used unscaled; the percent below applies only to the
                // other branch.
                delayMillis = OoooOOo.OoooOOo();
            } else {
                VideoCreative videoCreative = OoooOOo.getVideoCreative();
                // A positive skip offset wins over Oooo0oo, which is taken as milliseconds as it
                // stands.
                if (videoCreative != null && videoCreative.getSkipOffsetSeconds() > 0) {
                    delayMillis = TimeUnit.SECONDS.toMillis(videoCreative.getSkipOffsetSeconds());
                } else if (Oooo0oo > 0) {
                    delayMillis = Oooo0oo;
                }

                if (OoooOOo.OoooOoO()) {
                    int closeDelaySeconds = (int) OoooOOo.o0000O0();
                    if (closeDelaySeconds > 0) {
                        delayMillis += TimeUnit.SECONDS.toMillis(closeDelaySeconds);
                    }
                }
                // Compound assignment truncates to long: 5 s skip plus 3 s close delay at 50 gives
                // (5000 + 3000) * 0.5 = 4000 ms.
                delayMillis *= (OoooOOo.OoooOo0() / 100.0);
            }
            OooO0o(delayMillis);
        }
    }

    @Override
    public void Ooooo0o() {
        ooOO(VastAd.TrackerType.VIDEO, "skip");
        super.Ooooo0o();
    }

    @Override
    public void OooooO0() {
        super.OooooO0();

        ooOO(VastAd.TrackerType.VIDEO, (Oooo0oO ? "mute" : "unmute"));
    }

    @Override
    public void OooooOO() {
        Oooooo0();

        // Without a valid companion the ad is dismissed; with one already shown (OoooO0 set),
        // nothing further happens.
        if (VastUtils.hasValidCompanionAd(OoooOOo)) {
            if (!OoooO0) {
                ooOO(VastAd.TrackerType.COMPANION, "creativeView");
                super.OooooOO();
            }
        } else {
            OooO0o0.OooO0oO("InterActivityV2", "VAST ad does not have valid companion ad - dismissing...");
            OooOo0();
        }
    }

    @Override
    protected void c() {
        Oooo0o0.OooO0oo();
        super.c();
    }
}
