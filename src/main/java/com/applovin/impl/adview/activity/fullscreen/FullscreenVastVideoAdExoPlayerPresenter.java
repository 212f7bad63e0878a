package com.applovin.impl.adview.activity.fullscreen;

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
 * Same VAST tracking as FullscreenVastVideoAdPresenter, built on FullscreenVideoAdExoPlayerPresenter, with an
 * engagement delay that also considers the skip offset.
 */
public class FullscreenVastVideoAdExoPlayerPresenter extends FullscreenVideoAdExoPlayerPresenter {

    // Video progress trackers that have not fired yet
    private final Set<VastTracker> OoooOo0 = new HashSet<>();
    private final VastAd OoooOOo;

    public FullscreenVastVideoAdExoPlayerPresenter(com.applovin.impl.sdk.ad.BaseDirectAd ad, AppLovinFullscreenActivity activity, CoreSdk sdk, AppLovinAdClickListener adClickListener, AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener videoPlaybackListener) {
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
        if (isSkipAvailable() && !OoooOo0.isEmpty()) {
            logger.debug("InterActivityV2", "Firing " + OoooOo0.size() + " un-fired video progress trackers when video was completed.");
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

        long playheadMillis = player.getCurrentPosition();

        // toSeconds truncates, so 4999 ms is sent as 4 s.
        long playheadSeconds = TimeUnit.MILLISECONDS.toSeconds(playheadMillis);

        MediaFile mediaFile = OoooOOo.getVideoFile();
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
                long timeLeft = FullscreenVastVideoAdExoPlayerPresenter.this.player.getDuration() - FullscreenVastVideoAdExoPlayerPresenter.this.player.getCurrentPosition();
                // With videoDurationMillis at 30000, a 30000 ms duration and position 12500, timeLeft is 17500
                // and the playhead is 12 s.
                long playheadSeconds = TimeUnit.MILLISECONDS.toSeconds(FullscreenVastVideoAdExoPlayerPresenter.this.videoDurationMillis - timeLeft);

                Set<VastTracker> trackers = new HashSet<>();

                // Iterates over a copy because removing from the live set while iterating would
                // throw ConcurrentModificationException.
                for (VastTracker tracker : new HashSet<>(FullscreenVastVideoAdExoPlayerPresenter.this.OoooOo0)) {
                    if (tracker.shouldFire(playheadSeconds, FullscreenVastVideoAdExoPlayerPresenter.this.getCurrentPercent())) {
                        trackers.add(tracker);
                        FullscreenVastVideoAdExoPlayerPresenter.this.OoooOo0.remove(tracker);
                    }
                }

                FullscreenVastVideoAdExoPlayerPresenter.this.o00Ooo(trackers);
            }

            @Override
            public boolean shouldContinueTicking() {
                // The check keeps running only while postitialShown is false.
                return !FullscreenVastVideoAdExoPlayerPresenter.this.postitialShown;
            }
        });
    }

    @Override
    public void resumeVideo() {
        super.resumeVideo();

        // Once postitialShown is set, pause and resume fire the companion trackers instead of the video
        // ones.
        ooOO((postitialShown ? VastAd.TrackerType.COMPANION : VastAd.TrackerType.VIDEO), "resume");
    }

    @Override
    public void dismiss() {
        // Both close sets fire before super.dismiss() tears down the ad.
        ooOO(VastAd.TrackerType.VIDEO, "close");
        ooOO(VastAd.TrackerType.COMPANION, "close");
        super.dismiss();
    }

    @Override
    public void pauseVideo() {
        super.pauseVideo();

        ooOO((postitialShown ? VastAd.TrackerType.COMPANION : VastAd.TrackerType.VIDEO), "pause");
    }

    @Override
    public void handleVideoClick(PointF lastPoint) {
        Ooooooo(VastAd.TrackerType.VIDEO_CLICK);
        super.handleVideoClick(lastPoint);
    }

    @Override
    public void handleMediaError(String message) {
        o0OoOo0(VastAd.TrackerType.ERROR, TrackingReason.MEDIA_FILE_ERROR);
        super.handleMediaError(message);
    }

    // Schedules the engagement timer from the reward duration, or from the skip offset or video duration
    protected void scheduleSkipOffset() {
        long delayMillis = 0;
        // With both getReportRewardDurationMillis() and getReportRewardPercent() negative, no timer is scheduled at all.
        if (OoooOOo.getReportRewardDurationMillis() >= 0 || OoooOOo.getReportRewardPercent() >= 0) {
            if (OoooOOo.getReportRewardDurationMillis() >= 0) {
                // A non-negative getReportRewardDurationMillis() is used unscaled; the percent below applies only to the
                // other branch.
                delayMillis = OoooOOo.getReportRewardDurationMillis();
            } else {
                VideoCreative videoCreative = OoooOOo.getVideoCreative();
                // A positive skip offset wins over videoDurationMillis, which is taken as milliseconds as it
                // stands.
                if (videoCreative != null && videoCreative.getSkipOffsetSeconds() > 0) {
                    delayMillis = TimeUnit.SECONDS.toMillis(videoCreative.getSkipOffsetSeconds());
                } else if (videoDurationMillis > 0) {
                    delayMillis = videoDurationMillis;
                }

                if (OoooOOo.isReportRewardPercentIncludeCloseDelay()) {
                    int closeDelaySeconds = (int) OoooOOo.getCloseDelayGraphic();
                    if (closeDelaySeconds > 0) {
                        delayMillis += TimeUnit.SECONDS.toMillis(closeDelaySeconds);
                    }
                }
                // Compound assignment truncates to long: 5 s skip plus 3 s close delay at 50 gives
                // (5000 + 3000) * 0.5 = 4000 ms.
                delayMillis *= (OoooOOo.getReportRewardPercent() / 100.0);
            }
            scheduleSkipButton(delayMillis);
        }
    }

    @Override
    public void skipVideo() {
        ooOO(VastAd.TrackerType.VIDEO, "skip");
        super.skipVideo();
    }

    @Override
    public void toggleMute() {
        super.toggleMute();

        ooOO(VastAd.TrackerType.VIDEO, (muted ? "mute" : "unmute"));
    }

    @Override
    public void showPoststitial() {
        Oooooo0();

        // Without a valid companion the ad is dismissed; with one already shown (postitialShown set),
        // nothing further happens.
        if (VastUtils.hasValidCompanionAd(OoooOOo)) {
            if (!postitialShown) {
                ooOO(VastAd.TrackerType.COMPANION, "creativeView");
                super.showPoststitial();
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
