package com.applovin.impl.adview.activity.fullscreen;

import android.graphics.PointF;
import android.net.Uri;

import ads.vast.model.MediaFile;
import ads.video.vast.model.TrackingReason;
import ads.vast.model.VastAd;
import ads.video.vast.model.VastTracker;
import ads.vast.model.VastTrackingEvents;
import ads.video.vast.model.VastUtils;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.adview.ProgressTimer;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Adds VAST tracking on top of FullscreenVideoAdPresenter: impression, progress, pause, resume, mute, click, skip, error
 * and close trackers.
 */
public class FullscreenVastVideoAdPresenter extends FullscreenVideoAdPresenter {

    // Video progress trackers that have not fired yet
    private final Set<VastTracker> OoooOOo = new HashSet<>();
    private final VastAd OoooOOO;

    public FullscreenVastVideoAdPresenter(com.applovin.impl.sdk.ad.BaseDirectAd ad, AppLovinFullscreenActivity activity, CoreSdk sdk, AppLovinAdClickListener adClickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener) {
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
        if (hasReachedSkipPoint() && !OoooOOo.isEmpty()) {
            logger.debug("InterActivityV2", "Firing " + OoooOOo.size() + " un-fired video progress trackers when video was completed.");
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

        long playheadMillis = videoView.getCurrentPosition();

        // toSeconds truncates, so 4999 ms is sent as 4 s.
        long playheadSeconds = TimeUnit.MILLISECONDS.toSeconds(playheadMillis);

        MediaFile mediaFile = OoooOOO.getVideoFile();
        Uri mediaUrl = mediaFile != null ? mediaFile.getUri() : null;

        logger.info("InterActivityV2", "Firing " + trackers.size() + " tracker(s): " + trackers);

        VastUtils.fireTrackers(trackers, playheadSeconds, mediaUrl, reason, sdk);
    }

    @Override
    public void startPresenting() {
        super.startPresenting();

        progressTimer.addProgressListener("PROGRESS_TRACKING", sdk.getStoredSettingValue(SettingKeys.VAST_PROGRESS_TRACKING_INTERVAL_MILLIS).longValue(), new ProgressTimer.ProgressListener() {
            @Override
            public void onProgressTick() {
                long timeLeft = FullscreenVastVideoAdPresenter.this.videoView.getDuration() - FullscreenVastVideoAdPresenter.this.videoView.getCurrentPosition();
                // With videoDuration at 30000, a 30000 ms duration and position 12500, timeLeft is 17500
                // and the playhead is 12 s.
                long playheadSeconds = TimeUnit.MILLISECONDS.toSeconds(FullscreenVastVideoAdPresenter.this.videoDuration - timeLeft);

                Set<VastTracker> trackers = new HashSet<>();

                // Iterates over a copy because removing from the live set while iterating would
                // throw ConcurrentModificationException.
                for (VastTracker tracker : new HashSet<>(FullscreenVastVideoAdPresenter.this.OoooOOo)) {
                    if (tracker.shouldFire(playheadSeconds, FullscreenVastVideoAdPresenter.this.getPlaybackPercent())) {
                        trackers.add(tracker);
                        FullscreenVastVideoAdPresenter.this.OoooOOo.remove(tracker);
                    }
                }

                FullscreenVastVideoAdPresenter.this.OoooooO(trackers);
            }

            @Override
            public boolean shouldContinueTicking() {
                // The check keeps running only while postitialShown is false.
                return !FullscreenVastVideoAdPresenter.this.postitialShown;
            }
        });
    }

    @Override
    public void resumeVideo() {
        super.resumeVideo();

        // Once postitialShown is set, pause and resume fire the companion trackers instead of the video
        // ones.
        OooooOo((postitialShown ? VastAd.TrackerType.COMPANION : VastAd.TrackerType.VIDEO), "resume");
    }

    @Override
    public void dismiss() {
        // Both close sets fire before super.dismiss() tears down the ad.
        OooooOo(VastAd.TrackerType.VIDEO, "close");
        OooooOo(VastAd.TrackerType.COMPANION, "close");
        super.dismiss();
    }

    @Override
    public void pauseVideo() {
        super.pauseVideo();

        OooooOo((postitialShown ? VastAd.TrackerType.COMPANION : VastAd.TrackerType.VIDEO), "pause");
    }

    @Override
    public void handleVideoClick(PointF lastPoint) {
        OooooO0(VastAd.TrackerType.VIDEO_CLICK);
        super.handleVideoClick(lastPoint);
    }

    @Override
    public void handleMediaError(String message) {
        OooooOO(VastAd.TrackerType.ERROR, TrackingReason.MEDIA_FILE_ERROR);
        super.handleMediaError(message);
    }

    @Override
    public void skipVideo() {
        OooooOo(VastAd.TrackerType.VIDEO, "skip");
        super.skipVideo();
    }

    @Override
    public void toggleMute() {
        super.toggleMute();

        OooooOo(VastAd.TrackerType.VIDEO, (muted ? "mute" : "unmute"));
    }

    @Override
    public void showPostitial() {
        Oooo00o();

        // Without a valid companion the ad is dismissed; with one already shown (postitialShown set),
        // nothing further happens.
        if (VastUtils.hasValidCompanionAd(OoooOOO)) {
            if (!postitialShown) {
                OooooOo(VastAd.TrackerType.COMPANION, "creativeView");
                super.showPostitial();
            }
        } else {
            logger.info("InterActivityV2", "VAST ad does not have valid companion ad - dismissing...");
            dismiss();
        }
    }

    @Override
    public void cleanup() {
        progressTimer.stop();
        super.cleanup();
    }
}
