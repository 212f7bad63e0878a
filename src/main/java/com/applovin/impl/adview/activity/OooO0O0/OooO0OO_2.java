package com.applovin.impl.adview.activity.OooO0O0;

import android.graphics.PointF;
import android.net.Uri;

import ads.vast.model.MediaFile;
import ads.video.vast.model.TrackingReason;
import ads.vast.model.VastAd;
import ads.video.vast.model.VastTracker;
import ads.vast.model.VastTrackingEvents;
import ads.video.vast.model.VastUtils;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.sdk.OooOo0;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Adds VAST tracking on top of OooO: impression, progress, pause, resume, mute, click, skip, error
 * and close trackers.
 */
public class OooO0OO_2 extends OooO {

    // Video progress trackers that have not fired yet
    private final Set<VastTracker> OoooOOo = new HashSet<>();
    private final VastAd OoooOOO;

    public OooO0OO_2(com.applovin.impl.sdk.OooO00o.OooOO0O ad, AppLovinFullscreenActivity activity, OooOo0 sdk, AppLovinAdClickListener adClickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        super(ad, activity, sdk, adClickListener, displayListener, videoPlaybackListener);

        // The ad must be a VastAd; any other type fails here with ClassCastException.
        OoooOOO = (VastAd) ad;

        // Progress trackers are collected once and removed as they fire, so each fires at most
        // once from the periodic check.
        OoooOOo.addAll(OoooOOO.getTrackersForEvents(VastAd.TrackerType.VIDEO, VastTrackingEvents.eventNames));

        // Impression and creativeView trackers fire at construction, before the ad is shown.
        OooooO0(VastAd.TrackerType.IMPRESSION);
        OooooOo(VastAd.TrackerType.VIDEO, "creativeView");
    }

    // Fires the remaining video progress trackers once the video has completed
    private void Oooo00o() {
        // Catches up progress trackers whose offsets the periodic check never reached before
        // completion.
        if (OoooOO0() && !OoooOOo.isEmpty()) {
            OooO0o0.OooOO0O("InterActivityV2", "Firing " + OoooOOo.size() + " un-fired video progress trackers when video was completed.");
            OoooooO(OoooOOo);
        }
    }

    // Fires the trackers of the given type with no label and no reason
    private void OooooO0(VastAd.TrackerType tracker) {
        OooooOO(tracker, TrackingReason.UNSPECIFIED);
    }

    // Fires the trackers of the given type with no label
    private void OooooOO(VastAd.TrackerType tracker, TrackingReason reason) {
        Oooooo0(tracker, "", reason);
    }

    // Fires the trackers of the given type and label with no reason
    private void OooooOo(VastAd.TrackerType tracker, String label) {
        Oooooo0(tracker, label, TrackingReason.UNSPECIFIED);
    }

    private void Oooooo0(VastAd.TrackerType tracker, String label, TrackingReason reason) {
        Ooooooo(OoooOOO.getTrackers(tracker, label), reason);
    }

    private void OoooooO(Set<VastTracker> trackers) {
        Ooooooo(trackers, TrackingReason.UNSPECIFIED);
    }

    // Fires the given trackers with the current playhead position and media URL
    private void Ooooooo(Set<VastTracker> trackers, TrackingReason reason) {
        if (trackers == null || trackers.isEmpty()) return;

        long playheadMillis = OooOoo.getCurrentPosition();

        // toSeconds truncates, so 4999 ms is sent as 4 s.
        long playheadSeconds = TimeUnit.MILLISECONDS.toSeconds(playheadMillis);

        MediaFile mediaFile = OoooOOO.getVideoFile();
        Uri mediaUrl = mediaFile != null ? mediaFile.getUri() : null;

        OooO0o0.OooO0oO("InterActivityV2", "Firing " + trackers.size() + " tracker(s): " + trackers);

        VastUtils.fireTrackers(trackers, playheadSeconds, mediaUrl, reason, OooO0Oo);
    }

    @Override
    public void OooOOo() {
        super.OooOOo();

        Oooo0OO.OooO0o0("PROGRESS_TRACKING", OooO0Oo.OooOoo0(com.applovin.impl.sdk.OooO0Oo.OooO0O0_2.o00OO0O).longValue(), new com.applovin.impl.adview.OooOO0.OooO0O0_2() {
            @Override
            public void a() {
                long timeLeft = OooO0OO_2.this.OooOoo.getDuration() - OooO0OO_2.this.OooOoo.getCurrentPosition();
                // With Oooo0oO at 30000, a 30000 ms duration and position 12500, timeLeft is 17500
                // and the playhead is 12 s.
                long playheadSeconds = TimeUnit.MILLISECONDS.toSeconds(OooO0OO_2.this.Oooo0oO - timeLeft);

                Set<VastTracker> trackers = new HashSet<>();

                // Iterates over a copy because removing from the live set while iterating would
                // throw ConcurrentModificationException.
                for (VastTracker tracker : new HashSet<>(OooO0OO_2.this.OoooOOo)) {
                    if (tracker.shouldFire(playheadSeconds, OooO0OO_2.this.Oooo00O())) {
                        trackers.add(tracker);
                        OooO0OO_2.this.OoooOOo.remove(tracker);
                    }
                }

                OooO0OO_2.this.OoooooO(trackers);
            }

            @Override
            public boolean b() {
                // The check keeps running only while Oooo is false.
                return !OooO0OO_2.this.Oooo;
            }
        });
    }

    @Override
    public void OooOOoo() {
        super.OooOOoo();

        // Once Oooo is set, pause and resume fire the companion trackers instead of the video
        // ones.
        OooooOo((Oooo ? VastAd.TrackerType.COMPANION : VastAd.TrackerType.VIDEO), "resume");
    }

    @Override
    public void OooOo0() {
        // Both close sets fire before super.OooOo0() tears down the ad.
        OooooOo(VastAd.TrackerType.VIDEO, "close");
        OooooOo(VastAd.TrackerType.COMPANION, "close");
        super.OooOo0();
    }

    @Override
    public void OooOo00() {
        super.OooOo00();

        OooooOo((Oooo ? VastAd.TrackerType.COMPANION : VastAd.TrackerType.VIDEO), "pause");
    }

    @Override
    public void Oooo0OO(PointF lastPoint) {
        OooooO0(VastAd.TrackerType.VIDEO_CLICK);
        super.Oooo0OO(lastPoint);
    }

    @Override
    public void OoooO00(String message) {
        OooooOO(VastAd.TrackerType.ERROR, TrackingReason.MEDIA_FILE_ERROR);
        super.OoooO00(message);
    }

    @Override
    public void OoooOOO() {
        OooooOo(VastAd.TrackerType.VIDEO, "skip");
        super.OoooOOO();
    }

    @Override
    public void OoooOOo() {
        super.OoooOOo();

        OooooOo(VastAd.TrackerType.VIDEO, (Oooo0o ? "mute" : "unmute"));
    }

    @Override
    public void OoooOo0() {
        Oooo00o();

        // Without a valid companion the ad is dismissed; with one already shown (Oooo set),
        // nothing further happens.
        if (VastUtils.hasValidCompanionAd(OoooOOO)) {
            if (!Oooo) {
                OooooOo(VastAd.TrackerType.COMPANION, "creativeView");
                super.OoooOo0();
            }
        } else {
            OooO0o0.OooO0oO("InterActivityV2", "VAST ad does not have valid companion ad - dismissing...");
            OooOo0();
        }
    }

    @Override
    protected void c() {
        Oooo0OO.OooO0oo();
        super.c();
    }
}
